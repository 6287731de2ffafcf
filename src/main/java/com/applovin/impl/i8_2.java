package com.applovin.impl;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.t_2;

import docreader.lib.toolbar.service.ToolbarService;
import docreader.lib.toolbar.ui.activity.ToolbarSettingActivity;

/**
 * Dialog button listener of several owners; the case id says whose.
 */
public final class i8_2 implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public i8_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 4: {
                // "Turn off" the notification toolbar: the flag is cleared, the toolbar service
                // stops and the settings toggle shows the new state.
                FragmentActivity activity = ((Fragment) owner).getActivity();
                if (activity == null) {
                    return;
                }
                t_2.a.putBoolean(activity, "notification_toolbar_enabled", false);
                activity.stopService(new Intent(activity, ToolbarService.class));
                if (activity instanceof ToolbarSettingActivity) {
                    ((ToolbarSettingActivity) activity).refreshToggleList();
                }
                break;
            }
            default:
                break;
        }
    }
}
