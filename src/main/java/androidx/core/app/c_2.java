/*
 * Serves as the listener for several screens in one class. Each callback first checks the kind in
 * `a` and does nothing for any other kind, then casts the owner in `b_3` to the type that kind
 * belongs to. Kind 16 re-enables selection when the thumbnail strip starts to hide, kind 19 clears
 * a selection, kind 18 applies a chosen language, and kind 15 styles the guide dialog's title. The
 * cast holds only when the owner was paired with its matching kind at construction.
 */
package androidx.core.app;

import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import java.util.Locale;

import app.core3.AdConsentHelper;
import app.device.LocaleHelper;
import app.list.OrganizePagesAdapter;
import app.list3.FileTypeAdapter;
import app.list3.FileTypePagerAdapter;
import app.widget.ItemListView;
import docreader.lib.main.ui.activity.ChooseLanguageActivity;
import docreader.lib.main.ui.activity.SelectActivity;
import docreader.ui.widget.StartListener;
import docreader.ui.widget.ZoomTransitionController;
import pdf.reader.editor.office.R;
import prefs.AppPreferences;

/**
 * Callbacks of several screens; b_3 is the owner and a says which callback this is.
 */
public final class c_2 implements StartListener, TitleBar.ButtonClickListener, ItemListView.OnItemClickListener,
        ThinkDialogFragment.TitleViewBinder, OrganizePagesAdapter.PageSelectListener,
        FileTypePagerAdapter.PageListener, FileTypeAdapter.PagerHost {
    /**
     * The owner's type is fixed by `a`; pairing it with another kind makes the cast fail when the
     * callback fires.
     */
    public final Object b_3;
    public final int a;

    public c_2(Object owner, int kind) {
        this.b_3 = owner;
        this.a = kind;
    }

    /** Kind 16: the thumbnail strip starts hiding, so selection works again. */
    @Override
    public void onStart() {
        if (a == 16) {
            ZoomTransitionController owner = (ZoomTransitionController) b_3;
            owner.expanded = false;
            // Collapsing the strip and enabling selection happen together, so selection is not
            // left off while the strip hides.
            owner.selectionModel.selectionEnabled = true;
        }
    }

    /** Kind 19: deselect all. */
    @Override
    public void onClick2() {
        if (a == 19) {
            SelectActivity activity = (SelectActivity) b_3;
            // Clearing the selection before notifying the adapter redraws the rows as unselected.
            // `updateTitle` runs last so it reads the emptied selection.
            activity.adapter.selectedModels.clear();
            activity.adapter.notifyDataSetChanged();
            activity.updateTitle();
        }
    }

    /** Kind 18: a language row; the choice is stored and the open screens take it. */
    @Override
    public void onSettingsItemClick(int position, int id) {
        if (a == 18) {
            ChooseLanguageActivity activity = (ChooseLanguageActivity) b_3;
            // The item id indexes the code table, not the row position.
            String code = ChooseLanguageActivity.LANGUAGE_CODES[id];
            AppPreferences.store.putString(activity, "language", code);
            // A null code clears the override. Underscores become hyphens for `forLanguageTag`, so
            // `pt_BR` becomes `pt-BR`.
            LocaleHelper.overrideLocale = code == null ? null : Locale.forLanguageTag(code.replace('_', '-'));
            // Existing activities are recreated to take the new locale, and this screen then
            // finishes.
            LocaleHelper.recreateActivities();
            activity.finish();
        }
    }

    /** Kind 15: the guide dialog's title shows the slide's colour and app icon. */
    @Override
    public void bindTitleView(View titleView) {
        if (a == 15) {
            AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) b_3;
            ImageView background = titleView.findViewById(R.id.iv_background_panel);
            // The colour filter tints the background panel with the slide's colour.
            background.setColorFilter(slideContent.getBackgroundColor());
            ((ImageView) titleView.findViewById(R.id.iv_app)).setImageDrawable(slideContent.getIcon());
        }
    }
}
