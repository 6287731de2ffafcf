/*
 * Builds a bottom sheet with one item view per entry in LANGUAGE_CODES and marks one of them as
 * checked. The dialog is set up to open fully expanded at nearly screen height. The view step
 * reads a language code from the arguments, turns each code into a display label and finds that
 * code's array position to pass as the checked index. Item clicks from every row go to one shared
 * callback adapter built with this sheet.
 */
package app.dialog.sheet;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.q0_2;

import app.list3.CheckedColorAdapter;
import app.settings.ui.LanguageSettingItemView;

import app.common.ThLogger;
import app.device.DensityUtils;
import app.device.DeviceUtils;
import app.screen.CallbackAdapter;
import app.ui.dialog.DelegatingDialogFragment;
import app.util.ReaderHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvelix.common.ui.thinklist.ThinkList;

import prefs.AppPreferences;

import summary.SummaryManager;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

public class LanguageSheet<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    static {
        String loggerTag = ThLogger.defaultTag;
    }

    /**
     * Order matters: each code's array index becomes its item's index and the checked position, so
     * reordering the codes changes which language each index names.
     */
    public static final String[] LANGUAGE_CODES = {
            "en-US",
            "ar-IL",
            "bg-BG",
            "cs-CZ",
            "da-DK",
            "de-DE",
            "el-GR",
            "es-ES",
            "fi-FI",
            "fr-FR",
            "hi-IN",
            "hu-HU",
            "in-ID",
            "it-IT",
            "ja-JP",
            "kk-KZ",
            "ko-KR",
            "ms-MY",
            "my-ZG",
            "nl-NL",
            "pl-PL",
            "pt-BR",
            "ro-RO",
            "ru-RU",
            "sk-SK",
            "sr-RS",
            "sv-SE",
            "th-TH",
            "tr-TR",
            "uk-UA",
            "vi-VN",
            "zh-CN",
            "zh-TW",
            "zh-HK"
    };

    /**
     * One listener instance is shared by all item views, so clicks from every row reach this sheet
     * through it.
     */
    public final CallbackAdapter itemClickListener = new CallbackAdapter(this, 16);

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        BottomSheetBehavior behavior = dialog.getBehavior();
        // With the collapsed state skipped and peek height set equal to max height, the sheet
        // opens straight to its full height instead of a partial peek.
        behavior.setSkipCollapsed(true);
        behavior.setFitToContents(true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Caps the sheet at the screen height minus a 52 dp margin; for example, a 2000 px
            // screen at density 2 gives 2000 - 104 = 1896 px. Without an activity, both max and
            // peek height keep their defaults.
            behavior.setMaxHeight(DeviceUtils.getScreenSize(activity).y - DensityUtils.dpToPx(52.0f));
            behavior.setPeekHeight(behavior.getMaxHeight());
        }
        behavior.setHalfExpandedRatio(0.8f);
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_bottom_sheet_language, viewGroup);
        FragmentActivity activity = getActivity();
        BaseBundle arguments = getArguments();
        if (activity != null && arguments != null) {
            ArrayList items = new ArrayList();
            // Despite its key name, this value is compared with LANGUAGE_CODES entries, so it must
            // be a code such as "fr-FR" for a row to be preselected.
            String asString = arguments.getString("language_title");
            
            int length = LANGUAGE_CODES.length;
            for (int i = 0; i < length; i++) {
                String languageDisplayName = SummaryManager.getLanguageDisplayName(activity, LANGUAGE_CODES[i]);
                
                // The label is rebuilt from the display name, the code and brace strings only in
                // debug mode.
                if (AppPreferences.isDebugMode(activity) && LANGUAGE_CODES[i] != null) {
                    languageDisplayName = q0_2.o(ReaderHelper.buildPair(languageDisplayName, " {"), LANGUAGE_CODES[i], "}");
                }
                
                // The loop index i is given to the item, which ties each row to its position in
                // LANGUAGE_CODES.
                LanguageSettingItemView languageItem = new LanguageSettingItemView(activity, i, languageDisplayName);
                languageItem.setThinkItemClickListener(this.itemClickListener);
                items.add(languageItem);
            }
            ThinkList thinkList = (ThinkList) inflate.findViewById(R.id.tlv_language);
            // The checked index defaults to 0, the first code, when the argument is empty or
            // matches no code; for example, "fr-FR" stops the search at 9.
            int i2 = 0;
            if (!TextUtils.isEmpty(asString)) {
                int i3 = 0;
                while (true) {
                    if (i3 >= LANGUAGE_CODES.length) {
                        break;
                    } else if (LANGUAGE_CODES[i3].equals(asString)) {
                        i2 = i3;
                        break;
                    } else {
                        i3++;
                    }
                }
            }
            // The primary color marks the checked row in the adapter.
            int color = getResources().getColor(R.color.colorPrimary, null);
            thinkList.setAdapter(new CheckedColorAdapter(items, i2, color));
        }
        return inflate;
    }

    public interface LanguageListener {
        void onLanguageSelected(String str);
    }
}
