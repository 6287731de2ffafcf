// Stand-in for MuPDF's (com.artifex.mupdfdemo, native) link area on a page; this replacement
// reports no links.
package com.artifex.mupdfdemo;

public class LinkInfo {
}
