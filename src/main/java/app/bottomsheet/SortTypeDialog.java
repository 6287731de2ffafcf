/*
 * Lets the user pick one of six sort keys, held in sortOrder as strings such as "name ASC". Five
 * parallel id arrays describe the rows by index 0 to 5. updateSortSelection resets all rows and
 * highlights one index, and applySort maps a key to that index. onCreateView replaces the default
 * key with the value from t_2.d(activity), wires both buttons and one listener per row, then
 * highlights the row for that key. SortClickListener is the size-ascending row's listener and
 * calls applySort with the root view.
 */
package app.bottomsheet;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DelegatingDialogFragment;
import app.ui.dialog.MultiActionClickListener;
import docreader.filelist.ActionClickListener;
import pages.GoToPageActionListener;
import androidx.core.content.res.ResourcesCompat;

import com.ironsource.cx_2;

import pdf.reader.editor.office.R;

/**
 * Bottom sheet with the six sort rows (size, name and time, each ascending
 * and descending). The row of the current sort order is highlighted.
 */
public class SortTypeDialog<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    // Class marker read by this sheet's listeners.
    public static final int KIND;

    static {
        // Always 0; row listeners such as SortClickListener read it.
        KIND = 0;
    }

    /**
     * Current ordering key, such as {@code "time DESC"}.
     */
    public String sortOrder;

    /**
     * Per-row view and drawable ids, in the order large, small, name A-Z,
     * name Z-A, newest, oldest.
     */
    public final int[] sortViewIds;
    /**
     * Every array here must have the same length and row order as sortViewIds, because
     * updateSortSelection indexes them all with the same i and index.
     */
    public final int[] sortIconsNormal;
    public final int[] sortIconsSelected;
    public final int[] sortLabelIds;
    public final int[] sortCheckIds;

    /**
     * The default "time DESC" maps to index 4, the newest-first row, until onCreateView overwrites
     * it.
     */
    public SortTypeDialog() {
        sortOrder = "time DESC";
        sortViewIds = new int[]{
                R.id.iv_large_first, R.id.iv_small_first, R.id.iv_name_asc,
                R.id.iv_name_des, R.id.iv_new_first, R.id.iv_old_first
        };
        sortIconsNormal = new int[]{
                R.drawable.ic_vector_sort_large, R.drawable.ic_vector_sort_small,
                R.drawable.ic_vector_sort_name_az, R.drawable.ic_vector_sort_name_za,
                R.drawable.ic_vector_sort_time_new, R.drawable.ic_vector_sort_time_old
        };
        sortIconsSelected = new int[]{
                R.drawable.ic_vector_sort_large_selected, R.drawable.ic_vector_sort_small_selected,
                R.drawable.ic_vector_sort_name_az_selected, R.drawable.ic_vector_sort_name_za_selected,
                R.drawable.ic_vector_sort_time_new_selected, R.drawable.ic_vector_sort_time_old_selected
        };
        sortLabelIds = new int[]{
                R.id.tv_large_first, R.id.tv_small_first, R.id.tv_name_asc,
                R.id.tv_name_des, R.id.tv_new_first, R.id.tv_old_first
        };
        sortCheckIds = new int[]{
                R.id.iv_large_first_selected, R.id.iv_small_first_selected,
                R.id.iv_name_asc_selected, R.id.iv_name_des_selected,
                R.id.iv_new_first_selected, R.id.iv_old_first_selected
        };
    }

    /**
     * Host callback receiving the chosen sort key.
     */
    public interface SortTypeListener {
        void onSortChanged(String sortType);
    }

    /**
     * Resets every row to its normal icon and label style, then highlights
     * the row at {@code index}.
     */
    public final void updateSortSelection(int index, View view) {
        // Every row is reset first, so exactly one row stays highlighted after any call.
        for (int i = 0; i < sortViewIds.length; i++) {
            ImageView icon = (ImageView) view.findViewById(sortViewIds[i]);
            Resources resources = getResources();
            int drawableId = sortIconsNormal[i];
            icon.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableId, null));
            TextView label = (TextView) view.findViewById(sortLabelIds[i]);
            label.setTypeface(null, Typeface.NORMAL);
            label.setTextColor(getResources().getColor(R.color.text_main, null));
            // The check mark view is hidden here and shown again only for the selected index
            // below.
            view.findViewById(sortCheckIds[i]).setVisibility(View.GONE);
        }
        // The index must be 0 to 5; anything else throws ArrayIndexOutOfBoundsException.
        ImageView selectedIcon = (ImageView) view.findViewById(sortViewIds[index]);
        Resources resources = getResources();
        int drawableId = sortIconsSelected[index];
        selectedIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableId, null));
        TextView selectedLabel = (TextView) view.findViewById(sortLabelIds[index]);
        selectedLabel.setTypeface(null, Typeface.BOLD);
        selectedLabel.setTextColor(getResources().getColor(R.color.colorPrimary, null));
        view.findViewById(sortCheckIds[index]).setVisibility(View.VISIBLE);
    }

    /**
     * Stores the chosen key and highlights the matching row.
     */
    public final void applySort(View view, String key) {
        // The key is stored even when it is unknown; in that case the large-first row is still
        // highlighted through the default branch.
        sortOrder = key;
        // "size DESC" has no case of its own and reaches index 0 through the default. Example:
        // "name DESC" gives 3, the Z-A row.
        int index = switch(key){
            case "time ASC" -> 5;
            case "time DESC" -> 4;
            case "size ASC" -> 1;
            case "name DESC" -> 3;
            case "name ASC" -> 2;
            default -> 0;
        };
        updateSortSelection(index, view);
    }

    /**
     * Inflates the sheet, wires the cancel/confirm buttons and the six sort
     * rows, then highlights the row of the saved sort order.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_bottom_sheet_sort_type, container);
        FragmentActivity activity = this.getActivity();
        // With no activity the layout is returned with no listeners and no highlighted row.
        if (activity != null) {
            Button cancelButton = (Button) root.findViewById(R.id.btn_cancel);
            Button confirmButton = (Button) root.findViewById(R.id.btn_confirm);

            // Overwrites the constructor default before the rows are highlighted; a null result
            // here would make the switch below throw NullPointerException.
            sortOrder = androidx.lifecycle.t_2.d(activity);

            confirmButton.setOnClickListener(new GoToPageActionListener(6, this, activity));
            cancelButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 21));
            // Each row gets its own listener instance bound to this sheet and the root view, so
            // highlighting works on the views of this inflation.
            root.findViewById(R.id.v_sort_size_asc_row).setOnClickListener(new SortClickListener(this, root));
            root.findViewById(R.id.v_sort_size_des_row).setOnClickListener(new app.list2.ActionClickListener(1, this, root));
            root.findViewById(R.id.v_sort_name_asc_row).setOnClickListener(new MultiActionClickListener(3, this, root));
            root.findViewById(R.id.v_sort_name_des_row)
                    .setOnClickListener(new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i_2(1, this, root));
            root.findViewById(R.id.v_sort_time_asc_row).setOnClickListener(new cx_2(4, this, root));
            root.findViewById(R.id.v_sort_time_des_row).setOnClickListener(new ActionClickListener(4, this, root));

            int index;
            String currentOrder = sortOrder;
            // This mapping repeats the one in applySort and must stay in step with it, or the
            // first highlight would disagree with later clicks.
            switch(currentOrder){
                case "time ASC" -> index = 5;
                case "time DESC" -> index = 4;
                case "size ASC" -> index = 1;
                case "name DESC" -> index = 3;
                case "name ASC" -> index = 2;
                default -> index = 0;
            }
            updateSortSelection(index, root);
        }
        return root;
    }

}
