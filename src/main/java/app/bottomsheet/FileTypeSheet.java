/*
 * Fills the default-reader bottom sheet with one DefaultSettingItem row per extension from
 * FileTypeLabels. Each extension is checked with FileUtils.canOpenWithLandingActivity, and the row
 * is built with that result as its flag. Rows whose check returned false get a click callback and
 * are placed first; rows whose check returned true follow without one.
 */
package app.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ThLogger;
import app.files2.FileUtils;
import app.settings.ui.DefaultSettingItem;
import app.ui.dialog.DelegatingDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import pdf.reader.editor.office.R;

public class FileTypeSheet extends DelegatingDialogFragment {
    public static final ThLogger LOG = new ThLogger(FileTypeSheet.class.getSimpleName());

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle
    ) {
        View view = layoutInflater.inflate(R.layout.fragment_bottom_sheet_default_reader, viewGroup);
        Context context = getContext();
        LinearLayout linearLayout = view.findViewById(R.id.ll_item_container);
        // If the context or the container is missing, only an error is logged and the sheet is
        // returned with no rows.
        if (context == null || linearLayout == null) {
            LOG.error("initView null", null);
        } else {
            HashMap<String, String> hashMap = new FileTypeLabels(context);
            ArrayList<DefaultSettingItem> listA = new ArrayList<>();
            ArrayList<DefaultSettingItem> listB = new ArrayList<>();
            // Keys arrive in HashMap order, so rows within each group do not follow the order in
            // which FileTypeLabels put them.
            for (String type : hashMap.keySet()) {
                if (FileUtils.canOpenWithLandingActivity(context, type)) {
                    listB.add(new DefaultSettingItem(context, linearLayout, hashMap.get(type), true, type));
                } else {
                    listA.add(new DefaultSettingItem(context, linearLayout, hashMap.get(type), false, type));
                }
            }
            // only the types not yet handled by this app get a click action
            Iterator<DefaultSettingItem> iterator = listA.iterator();
            while (iterator.hasNext()) {
                iterator.next().callback = new cn.hutool.core.map.y_2(this, 26);
            }
            // Example: if only pdf returns true, the six other rows come first and the pdf row
            // comes last.
            listA.addAll(listB);
            for (DefaultSettingItem item : listA) {
                linearLayout.addView(item.itemView);
            }
        }
        return view;
    }
}
