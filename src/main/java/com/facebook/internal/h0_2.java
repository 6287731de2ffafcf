package com.facebook.internal;

import android.content.DialogInterface;

import docreader.lib.edit.ui.activity.EditPDFActivity;

/**
 * Dialog cancel listener of several owners; the case id says whose.
 */
public final class h0_2 implements DialogInterface.OnCancelListener {
    public final Object owner;
    public final int kind;

    public h0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 1:
                // "Cannot open document" dismissed: the edit screen closes.
                ((EditPDFActivity) owner).finish();
                break;
            default:
                break;
        }
    }
}
