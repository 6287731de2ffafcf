package app.dialog.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import docreader.lib.main.ui.view.XEditText;

import app.ui.dialog.DelegatingDialogFragment;

import pdf.reader.editor.office.R;

/**
 * Bottom-sheet dialog that lets the user enter a page number to jump to.
 * <p>
 * Shows a {@link XEditText} with a hint that contains the max page index.
 * When the user taps OK, the trimmed input is parsed; if it is a digit-only
 * string and falls in {@code 1..maxPage}, the host's
 * {@link JumpToPageListener#onPageSelected} runs with that page number and
 * the dialog dismisses. Invalid input sets an error on the XEditText and
 * leaves the dialog open.
 */
public class JumpToPageDialog<H extends FragmentActivity>
        extends DelegatingDialogFragment.HostDialogFragment<H> {

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is changed.
        setStyle(0, R.style.BottomSheetTheme);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_bottom_sheet_jump_to_page,
                container);
        Bundle arguments = getArguments();
        FragmentActivity activity = getActivity();
        // Without an activity or arguments, no listeners are set, so both buttons do nothing.
        if (activity != null) {
            if (arguments != null) {
                // Bundle.getInt returns 0 when "maxPage" is missing, and then every page number
                // fails validation.
                int maxPage = arguments.getInt("maxPage");
                final XEditText input = rootView.findViewById(R.id.xtv_page);
                // maxPage fills the format argument of the hint string.
                input.setHint(String.format(getString(R.string.hint_jump_page_with_max_index), maxPage));
                // Select-all on focus lets a new number replace the previous entry.
                input.setSelectAllOnFocus(true);
                // Cancel.
                rootView.findViewById(R.id.btn_cancel).setOnClickListener(new com.artifex.mupdfdemo.g_2(this, 19));
                // OK — validate page input.
                rootView.findViewById(R.id.btn_ok).setOnClickListener(new JumpToPageOkListener(this, input, maxPage, activity));
            }
        }
        return rootView;
    }



    /**
     * Listener invoked by {@code JumpToPageDialog} when the user confirms a
     * valid target page. Implemented by the host activity.
     */
    public interface JumpToPageListener {
        void onPageSelected(int page);
    }
}
