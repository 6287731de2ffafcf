/*
 * Lets the user pick the app language from a list in a bottom sheet. onCreateDialog sizes the
 * sheet so it opens fully expanded, just below the top of the screen. onCreateView builds one row
 * per entry in LANGUAGE_CODES, using each array index as the row's position. It then checks the
 * row whose code matches the saved "language" preference. Every row shares the single click
 * listener built with this fragment.
 */
package app.bottomsheet;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.q0_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvelix.common.ui.thinklist.ThinkList;

import app.util.ReaderHelper;
import app.device.DensityUtils;
import app.device.DeviceUtils;
import prefs.AppPreferences;
import app.ui.dialog.DelegatingDialogFragment;
import app.common.ThLogger;
import app.list3.CheckedColorAdapter;
import app.settings.ui.LanguageSettingItemView;
import com.welvelix.common.ui.thinklist.ThinkItem;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

public class LanguageBottomSheet extends DelegatingDialogFragment
{
	public static final ThLogger LOG = new ThLogger(LanguageBottomSheet.class.getSimpleName());

	/**
	 * The position in this array is the row index. Entry 0 is null, and it is the row that is
	 * checked when no language is saved or when the saved code is not in the list.
	 */
	public static final String[] LANGUAGE_CODES = new String[]
	{
		null, "en", "ar", "bg", "cs", "da", "de", "el", "es", "fi", "fr",
		"hi", "hu", "in", "it", "ja", "kk", "ko", "ms", "my", "nl", "no",
		"pl", "pt", "ro", "ru", "sk", "sr", "sv", "th", "tr", "uk", "vi",
		"zh", "zh_TW", "zh_HK",
	};

	public final cn.hutool.core.bean.copier.c_2 itemClickListener = new cn.hutool.core.bean.copier.c_2(this, 26);

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
		final BottomSheetBehavior<?>
				behavior = bottomSheetDialog.getBehavior();

		// The peek height is set to the max height below, so with collapsing skipped the sheet
		// opens at full height rather than as a short peek.
		behavior.setSkipCollapsed(true);
		behavior.setFitToContents(true);
		final FragmentActivity activity = getActivity();
		if (activity != null)
		{
			// Screen height minus 52dp
			behavior.setMaxHeight(DeviceUtils.getScreenSize(activity).y - DensityUtils.dpToPx(52f));
			// Example: on a 2400px-tall screen at 3px per dp this gives 2400 - 156 = 2244px.
			// Without an activity, neither height is set.
			behavior.setPeekHeight(behavior.getMaxHeight());
		}
		behavior.setHalfExpandedRatio(0.8f);

		return dialog;
	}

	public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
									   @Nullable Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_bottom_sheet_language, container);
		final FragmentActivity activity = getActivity();
		if (activity == null){
			return view;
		}

		final ArrayList<ThinkItem> items = new ArrayList<>();
		final String[] languageCodes = LANGUAGE_CODES;
		for (int i = 0; i < languageCodes.length; ++i)
		{
			final String localeName = com.moloco.sdk.internal.services.usertracker.a_2.q(activity, languageCodes[i]);

			String itemName;
			// The "{code}" variant is built only for non-null codes when the debug preference is
			// on, so entry 0 always gets the plain name.
			if (AppPreferences.isDebugEnabled(activity) && languageCodes[i] != null)
			{
				itemName = q0_2.o(ReaderHelper.buildPair(localeName, " {"), languageCodes[i], "}");
			} else
			{
				itemName = localeName;
			}

			final ThinkItem localeItem = new LanguageSettingItemView(activity, i, itemName);
			localeItem.setThinkItemClickListener(itemClickListener);
			items.add(localeItem);
		}

		final ThinkList localeList = (ThinkList) view.findViewById(R.id.tlv_language);
		int index = 0;
		final String language = AppPreferences.store.getString(activity, "language", null);
		if (language != null)
		{
			// Matching starts at 1 because entry 0 is null and calling equals on it would throw.
			// For example, a saved "zh_TW" selects index 34, and an unknown code leaves index at
			// 0.
			for (int i =1; i<languageCodes.length; i++)
			{
				if (languageCodes[i].equals(language))
				{
					index = i;
					break;
				}
			}
		}

		final Resources res = getResources();
		final int selectedColor = res.getColor(R.color.colorPrimary, null);
		final CheckedColorAdapter adapter = new CheckedColorAdapter(items, index, selectedColor);

		localeList.setAdapter(adapter);

		return view;
	}

}
