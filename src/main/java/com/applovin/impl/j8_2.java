package com.applovin.impl;

import android.content.DialogInterface;

import docreader.lib.edit.ui.activity.EditPDFActivity;

/**
 * Dialog button listener of several owners; the case id says whose.
 */
public final class j8_2 implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public j8_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 3:
                // "Cannot open document": Close leaves the edit screen.
                ((EditPDFActivity) owner).finish();
                break;
            default:
                break;
        }
    }
}
