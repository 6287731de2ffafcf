/*
 * Bottom sheet for a page's size, orientation and margin, each shown as a two-choice group managed
 * by its own SingleSelectHelper. onCreateView reads the three current values from the fragment
 * arguments. Only when all three are present and non-negative does it wire the groups to one
 * shared change listener and preselect the values it read. Otherwise the bare layout is returned
 * and the selector and listener fields stay null.
 */
package app.page.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.hutool.core.text.csv.c_2;

import pdf.reader.editor.office.R;

import app.list2.SingleSelectHelper;

import app.ui.dialog.DelegatingDialogFragment;

public class EditPageSheet<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {

    public static final int DEFAULT_FLAGS = 0;
    public SingleSelectHelper sizeSelector;
    public SingleSelectHelper orientationSelector;
    public SingleSelectHelper marginSelector;

    public c_2 changeListener;
    /**
     * -1 marks a value that was not supplied. The argument reads below fall back to it when a key
     * is absent.
     */
    public int pageSize = -1;
    public int pageOrientation = -1;
    public int pageMargin =-1;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_edit_page, container);
        Bundle bundle = getArguments();
        FragmentActivity activity = getActivity();
        // Without an activity or arguments, the layout is returned with nothing wired.
        if (activity == null || bundle == null) return view;
        pageSize = bundle.getInt("page_size", -1);
        pageOrientation = bundle.getInt("page_orientation", -1);
        pageMargin = bundle.getInt("page_margin", -1);
        // For example, a bundle lacking "page_margin" yields pageMargin = -1, so the method
        // returns here and changeListener stays null.
        if (pageSize < 0 || pageOrientation < 0 || pageMargin < 0) return view;
        // This single instance is assigned to all three selectors below.
        changeListener = new c_2(6, this, activity);

        sizeSelector = new SingleSelectHelper(view.getContext());
        // Holder values are distinct across groups: size uses 1 and 2, orientation 3 and 4, and
        // margin 6 for open and 5 for close.
        sizeSelector.registerHolder(new SingleSelectHelper.ItemHolder(view.findViewById(R.id.rl_fit), view.findViewById(R.id.iv_fit_checkbox), 1));
        sizeSelector.registerHolder(new SingleSelectHelper.ItemHolder(view.findViewById(R.id.rl_a4), view.findViewById(R.id.iv_a4_checkbox), 2));
        sizeSelector.listener = changeListener;

        orientationSelector = new SingleSelectHelper(view.getContext());
        orientationSelector.registerHolder(new SingleSelectHelper.ItemHolder(view.findViewById(R.id.rl_portrait), view.findViewById(R.id.iv_portrait_checkbox), 3));
        orientationSelector.registerHolder(new SingleSelectHelper.ItemHolder(view.findViewById(R.id.rl_landscape), view.findViewById(R.id.iv_landscape_checkbox), 4));
        orientationSelector.listener = changeListener;

        marginSelector = new SingleSelectHelper(view.getContext());
        marginSelector.registerHolder(new SingleSelectHelper.ItemHolder(view.findViewById(R.id.rl_open), view.findViewById(R.id.iv_open_checkbox), 6));
        marginSelector.registerHolder(new SingleSelectHelper.ItemHolder(view.findViewById(R.id.rl_close), view.findViewById(R.id.iv_close_checkbox), 5));
        marginSelector.listener = changeListener;

        // A stored value matches a holder only if it is one of its group's two values, such as 1
        // or 2 for size.
        sizeSelector.updateSelection(pageSize);
        orientationSelector.updateSelection(pageOrientation);
        marginSelector.updateSelection(pageMargin);

        return view;
    }

    public interface PageSettingsListener {

        void onSettingsChanged(int size, int orientation, int margin);
    }
}
