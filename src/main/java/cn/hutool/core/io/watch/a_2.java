package cn.hutool.core.io.watch;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.artifex.mupdfdemo.ReaderView;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.main.ui.view.XEditText;

import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.function.Consumer;

import ads.ConsentHelper;

import androidx.lifecycle.t_2;
import app.core3.AdConsentHelper;
import app.list.OrganizePagesAdapter;
import app.widget.ItemListView;
import docreader.lib.convert.ui.activity.PDFPreviewActivity;
import docreader.lib.extract.ui.activity.ExtractPDFActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.LandingActivity;
import docreader.lib.main.ui.activity.SettingsActivity;
import docreader.ui.widget.StopListener;
import docreader.ui.widget.ZoomTransitionController;
import pdf.reader.editor.office.R;

/**
 * Callbacks of several screens; b_3 is the owner and a says which callback this is.
 */
public final class a_2 implements ConsentHelper.Callback, StopListener, Consumer<Object>, TitleBar.ButtonClickListener,
        ThinkToggleItem.ToggleButtonClickListener, ThinkDialogFragment.TitleViewBinder,
        OrganizePagesAdapter.SelectionChangeListener, ItemListView.OnItemClickListener,
        ReaderView.PageChangeListener, XEditText.OnXFocusChangeListener {
    public final Object b_3;
    public final int a;

    public a_2(Object owner, int kind) {
        this.b_3 = owner;
        this.a = kind;
    }

    /** Kind 22: consent is settled, so the landing screen starts the ads and loads the app-open ad. */
    @Override
    public void onComplete() {
        if (a == 22) {
            LandingActivity activity = (LandingActivity) b_3;
            com.adtiny.core.b.e().l(activity);
            activity.loadAppOpenAd();
        }
    }

    /** Kind 17: the thumbnail strip finished hiding. */
    @Override
    public void onStop() {
        if (a == 17) {
            ((ZoomTransitionController) b_3).thumbnailList.setVisibility(View.GONE);
        }
    }

    /** Kind 16: the page settings changed, so the preview pages are laid out again. */
    @Override
    public void accept(Object event) {
        if (a == 16) {
            // Kept for the run and for pages coming back from the picture editor; each page keeps
            // its rotation, mirror and place.
            PDFPreviewActivity activity = (PDFPreviewActivity) b_3;
            state.PageEditState settings = state.PageEditState.instance();
            settings.height = activity.currentPage;
            settings.orientation = activity.totalPages;
            settings.thumbWidth = activity.progressStep;
            for (docreader.lib.convert.models.PreviewPageModel page : activity.pages) {
                page.height = settings.height;
                page.orientation = settings.orientation;
                page.thumbWidth = settings.thumbWidth;
            }
            activity.showPages(activity.pages, true);
        }
    }

    /** Kind 19: search in the title bar; kind 21: restore purchases. */
    @Override
    public void onClick2() {
        switch (a) {
            case 19:
                ((ExtractPDFActivity) b_3).titleBar.setTitleMode(TitleBar.TitleMode.Search);
                break;
            case 21:
                ((AppLicenseUpgradeActivity) b_3).getPresenter().refreshLicenseStatus(true);
                break;
            default:
                break;
        }
    }

    /** Kind 23: the settings' keep-screen-on switch (item 2). */
    @Override
    public void onToggleButtonSwitched(int id, boolean isOn) {
        if (a == 23 && id == 2) {
            t_2.c.putBoolean((SettingsActivity) b_3, "keep_screen_on", isOn);
        }
    }

    /** Kind 12: the guide dialog's title shows the slide's colour and app icon. */
    @Override
    public void bindTitleView(View titleView) {
        if (a == 12) {
            AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) b_3;
            ImageView background = titleView.findViewById(R.id.iv_background_panel);
            background.setColorFilter(slideContent.getBackgroundColor());
            ((ImageView) titleView.findViewById(R.id.iv_app)).setImageDrawable(slideContent.getIcon());
        }
    }

    /**
     * Kind 14: the licence debug screen's rows. Row 3 opens the demo purchase page; row 1 (consume
     * all in-app purchases) has no consume call in the billing code to use.
     */
    @Override
    public void onSettingsItemClick(int position, int id) {
        if (a == 14 && id == 3) {
            LicenseDebugActivity activity = (LicenseDebugActivity) b_3;
            activity.startActivity(new Intent(activity, DemoLicenseUpgradeActivity.class));
        }
    }

    /** Kind 18: the edit screen's reader moved to another page. */
    @Override
    public void onPageChanged(int page) {
        if (a == 18) {
            EditPDFActivity activity = (EditPDFActivity) b_3;
            activity.currentPage = page;
            activity.updateActionButtons();
        }
    }

    /** Kinds 24 and 25: a rename field took the focus, so the keyboard comes up for it. */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ((a == 24 || a == 25) && hasFocus) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
