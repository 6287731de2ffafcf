/*
 * Builds the settings screen as two ThinkLists in onCreate. The "other" list holds privacy policy
 * and version, and the general list holds language, a keep-screen-on toggle, notification
 * settings, default reader and clear recent history. Each row gets its own numeric id when it is
 * created. Every TextItem shares itemClickListener, and only the toggle uses toggleListener. The
 * version and language values are read once here, so they do not change while the screen stays
 * open.
 */
package docreader.lib.main.ui.activity;

import resources.DrawableUtils;
import android.os.Bundle;

import androidx.lifecycle.t_2;

import app.ads.AppInfoHelper;

import dp.BaseActivity;

import app.input.CallbackDispatcher;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.main.ui.presenter.SettingsPresenter;

import java.util.ArrayList;

import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

import app.common.AppLogger;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;

import prefs.AppPreferences;

import resources.DrawableUtils;

import com.welvelix.common.ui.thinklist.TextItem;

@BindPresenter(SettingsPresenter.class)
public class SettingsActivity extends BaseActivity<SettingsPresenter> {

    public static final AppLogger LOG = new AppLogger("SettingsActivity");

    /**
     * Set only on the keep-screen-on toggle row.
     */
    public final cn.hutool.core.io.watch.a_2 toggleListener = new cn.hutool.core.io.watch.a_2(this, 23);
    /**
     * Shared by every TextItem row on this screen: privacy, version, language, notification,
     * default reader and clear history.
     */
    public final CallbackDispatcher itemClickListener = new CallbackDispatcher(this, 13);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.settings);
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back,
                new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 20));
        configure.refresh();

        // tab other
        ArrayList otherItems = new ArrayList();

        // cài đặt privacy
        TextItem privacyPolicyItem = new TextItem(this, 6, this.getString(R.string.privacy_policy));
        privacyPolicyItem.setThinkItemClickListener(this.itemClickListener);
        privacyPolicyItem.setArrowVisibility(true);
        privacyPolicyItem.setIcon(DrawableUtils.getDrawable(this, R.drawable.ic_vector_go_privacy));
        privacyPolicyItem.setDividerVisible(false);
        otherItems.add(privacyPolicyItem);

        //  version
        TextItem versionItem = new TextItem(this, 7, this.getString(R.string.version));
        versionItem.setValue(AppInfoHelper.getVersionName(this));
        versionItem.setThinkItemClickListener(this.itemClickListener);
        versionItem.setIcon(DrawableUtils.getDrawable(this, R.drawable.ic_vector_go_version));
        versionItem.setDividerVisible(false);
        otherItems.add(versionItem);
        // Dividers are turned off both on each item and on the adapter through showDividers.
        ThinkItemAdapter otherAdapter = new ThinkItemAdapter(otherItems);
        ThinkList otherList = (ThinkList)this.findViewById(R.id.tl_other);
        otherAdapter.showDividers = false;
        otherList.setAdapter(otherAdapter);


        // tab generalCategory
        ArrayList generalItems = new ArrayList();
        // languageItem
        TextItem languageItem = new TextItem(this, 1, this.getString(R.string.language));

        // The saved language code, with null as the fallback when none is stored.
        String languageName = AppPreferences.instance.getString(this, "language", (String)null);
        String languageDisplay = null;

        // Index 0 is skipped; no match falls back to the default display name
        int i = 1;
        // A match breaks out of the loop while i is still below the length. If nothing matches, i
        // ends equal to the length, and the check below relies on that. For example, a saved null
        // never equals any entry, so the loop runs to the end.
        for(; i < ChooseLanguageActivity.LANGUAGE_CODES.length; ++i) {
            if (ChooseLanguageActivity.LANGUAGE_CODES[i].equals(languageName)) {
                languageDisplay = com.moloco.sdk.internal.services.usertracker.a_2.q(this, ChooseLanguageActivity.LANGUAGE_CODES[i]);
                break;
            }
        }

        // Reached only when no entry from index 1 onward matched, so the display name is looked up
        // with a null code instead.
        if (i >= ChooseLanguageActivity.LANGUAGE_CODES.length) {
            languageDisplay = com.moloco.sdk.internal.services.usertracker.a_2.q(this, null);
        }
        languageItem.setValue(languageDisplay);
        languageItem.setArrowImageView(DrawableUtils.getDrawable(this, R.drawable.ic_vector_settings_value_arrow));
        languageItem.setThinkItemClickListener(itemClickListener);
        languageItem.setIcon(DrawableUtils.getDrawable(this, R.drawable.ic_vector_language_setting));
        languageItem.setArrowVisibility(true);
        languageItem.setDividerVisible(false);
        generalItems.add(languageItem);

        // keep_screen_on
        ThinkToggleItem keepScreenOnItem = new ThinkToggleItem(this, 2, this.getString(R.string.keep_screen_on), t_2.c.getBoolean(this, "keep_screen_on", true));
        keepScreenOnItem.setToggleButtonClickListener(toggleListener);
        keepScreenOnItem.setIcon(DrawableUtils.getDrawable(this, R.drawable.ic_vector_keep_screen_on));

        keepScreenOnItem.setDividerVisible(false);
        generalItems.add(keepScreenOnItem);
        // notificationItem
        TextItem notificationItem = new TextItem(this, 8, this.getString(R.string.title_notification_setting));
        notificationItem.setThinkItemClickListener(itemClickListener);
        notificationItem.setArrowVisibility(true);
        notificationItem.setIcon(DrawableUtils.getDrawable(this, R.drawable.ic_vector_notification_settings));
        notificationItem.setDividerVisible(false);
        generalItems.add(notificationItem);

        // default_reader
        TextItem defaultReaderItem = new TextItem(this, 4, this.getString(R.string.default_reader));
        defaultReaderItem.setThinkItemClickListener(itemClickListener);
        defaultReaderItem.setArrowVisibility(true);
        defaultReaderItem.setIcon(DrawableUtils.getDrawable(this, R.drawable.ic_vector_set_default));
        defaultReaderItem.setDividerVisible(false);
        generalItems.add(defaultReaderItem);
        //  clear_recent_history
        TextItem clearHistoryItem = new TextItem(this, 5, this.getString(R.string.clear_recent_history));
        clearHistoryItem.setThinkItemClickListener(itemClickListener);
        clearHistoryItem.setArrowVisibility(false);
        clearHistoryItem.setIcon(DrawableUtils.getDrawable(this, R.drawable.ic_vector_bottom_sheet_remove_from_recent));
        clearHistoryItem.setDividerVisible(false);
        generalItems.add(clearHistoryItem);

        // The general rows go into their own adapter with dividers off, the same as the "other"
        // list.
        ThinkItemAdapter generalAdapter = new ThinkItemAdapter(generalItems);
        generalAdapter.showDividers = false;
        ((ThinkList)this.findViewById(R.id.tl_general)).setAdapter(generalAdapter);
    }
}
