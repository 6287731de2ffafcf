/*
 * Values returned by MuPageView's touch tests, isTouchingSign and isTouchingHandler.
 */
package com.artifex.mupdfdemo;

public enum TapField {
    Nothing,
    Left,
    Right,
    Close,
    Resize,
    Center,
    Sign
}
