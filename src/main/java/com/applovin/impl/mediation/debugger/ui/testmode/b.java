package com.applovin.impl.mediation.debugger.ui.testmode;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.t_2;

import app.bottomsheet.RateBottomSheet;
import app.dialog.sheet.ViewModeSheet;
import app.document.DefaultReaderHelper;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import docreader.lib.main.ui.activity.ChristmasSaleActivity;
import dp.BaseActivity;
import prefs.AppPreferences;
import ui.market.MarketLauncher;

/**
 * Click listener shared by many screens; the case id says which screen's button it serves.
 */
public final class b implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public b(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6:
                // The album selector: the presenter loads the albums, and showAlbums opens the list.
                ((AllImageActivity) owner).getPresenter().loadFolders();
                break;
            case 7: {
                // Delete: the confirm sheet; its listener removes the selected pages.
                PDFEditPictureActivity activity = (PDFEditPictureActivity) owner;
                PDFEditPictureActivity.EditPictureDelegate sheet = new PDFEditPictureActivity.EditPictureDelegate();
                sheet.setArguments(new android.os.Bundle());
                sheet.showSafely(activity, "DeletePageConfirmSheet");
                break;
            }
            case 10:
            case 11:
            case 14:
            case 19:
            case 27:
                ((Activity) owner).finish();
                break;
            case 15: {
                ChristmasSaleActivity activity = (ChristmasSaleActivity) owner;
                activity.getPresenter().purchase(activity.productInfo);
                break;
            }
            case 16:
                // The home title's icon does nothing more than show itself.
                break;
            case 17:
            case 18:
            case 26:
            case 28:
                ((BaseActivity<?>) owner).requestStoragePermission();
                break;
            case 20:
                DefaultReaderHelper.checkDefaultReader((FragmentActivity) owner);
                break;
            case 21:
                ((DialogFragment) owner).dismissAllowingStateLoss();
                break;
            case 23: {
                // Submit: five stars go to the store page; the sheet closes either way.
                RateBottomSheet sheet = (RateBottomSheet) owner;
                FragmentActivity activity = sheet.getActivity();
                if (activity != null && sheet.starCount >= 5) {
                    MarketLauncher.openInMarket(activity, MarketLauncher.buildMarketUrl(0, activity.getPackageName()));
                }
                // A rating given is kept: the sheet does not come back.
                if (activity != null && sheet.starCount > 0) {
                    AppPreferences.store.putBoolean(activity, "rate_never_show", true);
                }
                sheet.dismissAllowingStateLoss();
                break;
            }
            case 25: {
                // Keep screen on: the setting flips, and the toggle and the window follow it.
                ViewModeSheet sheet = (ViewModeSheet) owner;
                boolean keepOn = !t_2.c.getBoolean(sheet.getContext(), "keep_screen_on", true);
                t_2.c.putBoolean(sheet.getContext(), "keep_screen_on", keepOn);
                if (keepOn) {
                    sheet.keepScreenOnToggle.turnOn(true);
                } else {
                    sheet.keepScreenOnToggle.turnOff(true);
                }
                Activity activity = sheet.getActivity();
                if (activity != null) {
                    if (keepOn) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
