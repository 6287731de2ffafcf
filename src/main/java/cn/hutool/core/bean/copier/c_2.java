package cn.hutool.core.bean.copier;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.document.DocumentRepository;
import app.extract.SingleSelectManager;
import docreader.lib.extract.ui.activity.ExtractImageActivity;
import app.files.HomeFilesListFragment;
import app.navigation.ChapterFragment;
import app.files2.FileUtils;
import app.function.ThrowingConsumer;
import docreader.lib.main.ui.view.AdvancedToolsGridView;
import docreader.lib.main.ui.view.XEditText;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.util.Locale;

import app.bottomsheet.LanguageBottomSheet;
import app.core3.AdConsentHelper;
import app.device.LocaleHelper;
import app.list2.PreviewPageAdapter;
import app.widget.ItemListView;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.SearchActivity;
import pdf.reader.editor.office.R;
import prefs.AppPreferences;

/**
 * Callbacks of several screens; b_3 is the owner and a says which callback this is.
 */
public final class c_2 implements PreviewPageAdapter.PageListener, ThinkDialogFragment.TitleViewBinder,
        ItemListView.OnItemClickListener, View.OnClickListener, OnRefreshListener, XEditText.OnXFocusChangeListener,
        AdvancedToolsGridView.AdvancedToolsListener, ThrowingConsumer<Object>, SingleSelectManager.OnSelectListener {
    public final Object b_3;
    public final int a;

    public c_2(Object owner, int kind) {
        this.b_3 = owner;
        this.a = kind;
    }

    /** Kind 15: the guide dialog's title shows the slide's colour and app icon. */
    @Override
    public void bindTitleView(View titleView) {
        if (a == 15) {
            AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) b_3;
            ImageView background = titleView.findViewById(R.id.iv_background_panel);
            background.setColorFilter(slideContent.getBackgroundColor());
            ((ImageView) titleView.findViewById(R.id.iv_app)).setImageDrawable(slideContent.getIcon());
        }
    }

    /** Kind 26: a language row; the choice is stored and the open screens take it. */
    @Override
    public void onSettingsItemClick(int position, int id) {
        if (a == 26) {
            LanguageBottomSheet sheet = (LanguageBottomSheet) b_3;
            FragmentActivity activity = sheet.getActivity();
            if (activity == null) {
                return;
            }
            String code = LanguageBottomSheet.LANGUAGE_CODES[id];
            AppPreferences.store.putString(activity, "language", code);
            LocaleHelper.overrideLocale = code == null ? null : Locale.forLanguageTag(code.replace('_', '-'));
            sheet.dismissAllowingStateLoss();
            LocaleHelper.recreateActivities();
        }
    }

    /** Kind 21: the snack bar's "view" opens the recycle bin. */
    @Override
    public void onClick(View v) {
        if (a == 21) {
            SearchActivity activity = (SearchActivity) b_3;
            activity.startActivity(new Intent(activity, RecycleBinActivity.class));
        }
    }

    /** Kind 23: pull to refresh on the Home tab; without storage permission it ends at once. */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (a == 23) {
            HomeFilesListFragment fragment = (HomeFilesListFragment) b_3;
            if (FileUtils.hasStoragePermission(fragment.getContext())) {
                DocumentRepository.getInstance(fragment.getContext()).startRefresh();
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    /** Kind 25: the rename field took the focus, so the keyboard comes up for it. */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (a == 25 && hasFocus) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Kind 22: the throttled position of the file list's row to highlight. The adapter keeps no
     * highlight state to hand it to, so nothing is done with it.
     */
    @Override
    public void accept(Object position) {
    }

    /**
     * Kind 20: the extract screen's choice, pages to images (1) or images out of the PDF (2).
     * Kind 19: a chapter picked in the contents goes back to the reader, to open at its start.
     */
    @Override
    public void onSelected(int position) {
        if (a == 20) {
            ((ExtractImageActivity) b_3).pageMode = position;
        } else if (a == 19 && ((ChapterFragment) b_3).getActivity() != null) {
            Activity activity = ((ChapterFragment) b_3).getActivity();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("toc_jump_chapter", position).putExtra("toc_jump_pos", 0));
            activity.finish();
        }
    }
}
