/*
 * Shows an operation-failure bottom sheet with a title, a file name, a storage path and a native
 * ad slot. newInstance packs the three strings into arguments. onCreateView reads them back, hides
 * the name or path row when its string is empty, fills the three text views and wires the close
 * button. The ad slot follows a fixed order: the placeholder is set by license state, a callback
 * is registered, the card's visibility comes from the placement check, and the follow-up placement
 * call is made last.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adtype.AdType;
import app.core3.LicenseStatusReceiver;
import app.ui.dialog.DelegatingDialogFragment;

import pdf.reader.editor.office.R;

public class ResultFailSheet extends DelegatingDialogFragment {
    public static final int MODE_DEFAULT = 0;
    public com.adtiny.core.b.k_2 nativeAdHandle;

    /**
     * Create instances through this factory, because onCreateView reads the arguments without a
     * null check and an instance built without them fails with NullPointerException.
     */
    public static ResultFailSheet newInstance(String title, String fileName, String path) {
        ResultFailSheet fragment = new ResultFailSheet();
        Bundle args = new Bundle();
        args.putString("file_name", fileName);
        args.putString("title", title);
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_result_fail, container);

        Bundle args = getArguments();
        // Bundle.getString with a default returns that default both for a missing key and for a
        // stored null, so newInstance(t, null, p) yields "" and the name row is hidden.
        String fileName = args.getString("file_name", "");
        String path = args.getString("path", "");
        String title = args.getString("title", "");

        TextView titleText = (TextView) view.findViewById(R.id.tv_result_title);
        TextView nameText = (TextView) view.findViewById(R.id.tv_name);
        TextView pathText = (TextView) view.findViewById(R.id.tv_path);
        if (fileName == null || fileName.isEmpty()) {
            view.findViewById(R.id.v_file_name).setVisibility(View.GONE);
        }
        if (path == null || path.isEmpty()) {
            view.findViewById(R.id.v_storage_path).setVisibility(View.GONE);
        }
        if (title == null) {
            title = "--";
        }
        titleText.setText(title);
        if (fileName == null) {
            fileName = "--";
        }
        nameText.setText(fileName);
        if (path == null) {
            path = "--";
        }
        pathText.setText(path);
        view.findViewById(R.id.btn_close)
                .setOnClickListener(new com.google.android.material.datepicker.n_2(this, 21));

        RelativeLayout nativeAdPlaceholder =
                view.findViewById(R.id.rl_native_ad_placeholder_1);

        getContext();
        // Licensed users get the placeholder hidden.
        nativeAdPlaceholder.setVisibility(
                LicenseStatusReceiver.isLicensed() ? View.GONE : View.VISIBLE);

        LinearLayout nativeAdContainer1 = view.findViewById(R.id.ll_ad_container);

        nativeAdHandle = com.adtiny.core.b.e().f(
                new com.applovin.impl.mediation.n_2(this, nativeAdPlaceholder, nativeAdContainer1)
        );

        View adCardWrapper = view.findViewById(R.id.card_ad_wrapper);
        // The card's visibility follows the boolean check for the Native type and this placement
        // name.
        adCardWrapper.setVisibility(
                com.adtiny.core.b.e().i(AdType.Native, "N_BottomSheetDialog")
                        ? View.VISIBLE : View.GONE
        );
        com.adtiny.core.b.e().d(AdType.Native, "N_BottomSheetDialog");

        return view;
    }
}
