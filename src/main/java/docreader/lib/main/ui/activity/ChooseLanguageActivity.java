/*
 * Language picker. It builds one row for each entry of LANGUAGE_CODES and checks the row whose
 * code matches the saved "language" preference. Index 0 holds null, and that row is checked when
 * no language is saved or when the saved code is not in the array. Each row is created with its
 * array index.
 */
package docreader.lib.main.ui.activity;

import androidx.fragment.app.q0_2;
import android.os.Bundle;
import android.widget.ImageView;


import dp.BaseActivity;
import app.click.TitleBarClickListener;
import app.common.ThLogger;
import app.list3.CheckedColorAdapter;
import app.settings.ui.LanguageSettingItemView;
import prefs.AppPreferences;
import app.presenter.Presenter;
import app.util.ReaderHelper;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

public class ChooseLanguageActivity extends BaseActivity<Presenter> {
    public static final ThLogger LOG = new ThLogger("ChooseLanguageActivity");
    /**
     * Order matters: a code's index is both its row position and the checked index, so adding or
     * moving a code changes both.
     */
    public static final String[] LANGUAGE_CODES = new String[]
            {
                    null,
                    "en",
                    "ar",
                    "bg",
                    "cs",
                    "da",
                    "de",
                    "el",
                    "es",
                    "fi",
                    "fr",
                    "hi",
                    "hu",
                    "in",
                    "it",
                    "ja",
                    "kk",
                    "ko",
                    "ms",
                    "my",
                    "nl",
                    "no",
                    "pl",
                    "pt",
                    "ro",
                    "ru",
                    "sk",
                    "sr",
                    "sv",
                    "th",
                    "tr",
                    "uk",
                    "vi",
                    "zh",
                    "zh_TW",
                    "zh_HK"
            };
    /**
     * This is a second name for the same array, not a copy.
     */
    public static final String[] languageCodes = LANGUAGE_CODES;
    public final androidx.core.app.c_2 itemClickListener = new androidx.core.app.c_2(this, 18);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_language);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();

        configure.b(R.string.change_language);
        configure.e(new TitleBarClickListener(this, 12));
        configure.a();

        final ArrayList items = new ArrayList<>();
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            String text = com.moloco.sdk.internal.services.usertracker.a_2.q(this, LANGUAGE_CODES[i]);
            // In developer mode, each row that has a code gets " {", the code and "}" after its
            // label, so "de" adds " {de}"; the null entry keeps its plain label.
            if (AppPreferences.isDeveloperMode(this)) {
                if (LANGUAGE_CODES[i] != null) {
                    text = q0_2.o(ReaderHelper.buildPair(text, " {"), LANGUAGE_CODES[i], "}");
                }
            }

            // Position i ties the row to LANGUAGE_CODES[i]; the check mark is tinted with
            // colorPrimary, and all rows share one click listener.
            LanguageSettingItemView listItemView = new LanguageSettingItemView(this, i, text);
            ((ImageView) listItemView.findViewById(R.id.iv_checked)).setColorFilter(getColor(R.color.colorPrimary));
            listItemView.setThinkItemClickListener(itemClickListener);
            items.add(listItemView);
        }

        final ThinkList languageThinkList = findViewById(R.id.tlv_language);
        String currentLanguageCode = AppPreferences.prefs.getString(this, "language", null);

        int checkedItemIndex = 0;
        if (currentLanguageCode != null) {
            // The loop starts at 1 because index 0 is null and calling equals on it would throw. A
            // saved "de" ends at index 6, and an unknown code leaves the index at 0.
            for (int i = 1; i < LANGUAGE_CODES.length; i++) {
                if (LANGUAGE_CODES[i].equals(currentLanguageCode)) {
                    checkedItemIndex = i;
                    break;
                }
            }
        }

        // The adapter receives the rows, the checked index and colorPrimary as the highlight
        // color.
        CheckedColorAdapter adapter = new CheckedColorAdapter(items, checkedItemIndex, getColor(R.color.colorPrimary));
        languageThinkList.setAdapter(adapter);
    }

}
