// Stand-in for MuPDF's (com.artifex.mupdfdemo) last search result holder.
package com.artifex.mupdfdemo;

public class SearchTaskResult {
    private static SearchTaskResult current;

    public static void set(SearchTaskResult result) {
        current = result;
    }
}
