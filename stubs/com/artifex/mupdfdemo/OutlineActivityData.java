// Stand-in for MuPDF's (com.artifex.mupdfdemo) outline screen state holder.
package com.artifex.mupdfdemo;

public class OutlineActivityData {
    private static OutlineActivityData current;

    public static void set(OutlineActivityData data) {
        current = data;
    }
}
