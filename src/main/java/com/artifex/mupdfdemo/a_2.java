package com.artifex.mupdfdemo;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import prefs.AppPreferences;

/**
 * The app's dialog button listeners built as new a_2(kind, owner, argument).
 */
public final class a_2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public a_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                // The developer screen's "User Random Number" dialog saves the picked number.
                Fragment fragment = (Fragment) owner;
                NumberPicker picker = (NumberPicker) argument;
                if (fragment.getContext() != null) {
                    AppPreferences.store.putInt(fragment.getContext(), picker.getValue(), "user_random_number");
                }
                break;
            }
            default:
                break;
        }
    }
}
