/*
 * Holds an enum of three popup kinds: Copy, Delete and Tools.
 */
package com.artifex.mupdfdemo;

public class PopType {
    public enum Type {
        Copy,
        Delete,
        Tools
    }
}
