/*
 * Fills the success sheet from its arguments: title, file name, path and two optional byte
 * lengths. Each text falls back to "--" when its argument is absent. The sizes row is shown only
 * when both lengths are positive. Close and OK are wired to listeners, with OK carrying the path.
 * The native ad section then follows the same pattern as the recycle-bin sheet: the placeholder is
 * hidden for licensed users, and the card is shown or hidden by the placement check. The
 * "N_BottomSheetDialog" call is made before both returns.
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
import androidx.fragment.app.FragmentActivity;

import adtype.AdType;
import app.ui.dialog.DelegatingDialogFragment;
import app.files2.FileUtils;
import docreader.filelist.ActionClickListener;
import app.core3.LicenseStatusReceiver;
import app.list2.DialogClickListener;

import pdf.reader.editor.office.R;

/**
 * Bottom-sheet shown after a successful tool operation: shows the title,
 * the resulting file name and path, the source/destination sizes when both
 * are known, close and OK buttons, and a native ad slot.
 *
 * @param <H> host activity type
 */
public class ResultSuccessDialog<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    // Class marker read by this sheet's listeners.
    public static final int KIND;

    static {
        // Always 0; this sheet's listeners can read it.
        KIND = 0;
    }

    /**
     * Set from the registration call in onCreateView; it stays null when the view returns early
     * for a missing activity or missing arguments.
     */
    public com.adtiny.core.b.k_2 adHandle;

    /**
     * Bottom-sheet listener for the result-success dialog.
     */
    public interface ResultSuccessListener {
        void onClose();

        void onPathCopied(String path);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_bottom_sheet_result_success, container);

        Bundle arguments = this.getArguments();
        FragmentActivity activity = this.getActivity();
        // This early return skips all binding but still makes the placement call that the normal
        // path makes at its end.
        if (activity == null || arguments == null) {
            com.adtiny.core.b.e().d(AdType.Native, "N_BottomSheetDialog");
            return root;
        }

        String fileName = arguments.getString("fileName", null);
        String path = arguments.getString("path", null);
        String title = arguments.getString("title", null);
        // A default of -1 marks a length that was not passed, so it never counts as known.
        long srcLength = arguments.getLong("src_length", -1L);
        long destLength = arguments.getLong("dest_length", -1L);

        TextView tvTitle = (TextView) root.findViewById(R.id.tv_result_title);
        TextView tvFileName = (TextView) root.findViewById(R.id.tv_name);
        TextView tvPath = (TextView) root.findViewById(R.id.tv_path);
        View vFileSize = root.findViewById(R.id.v_file_size);

        // Both lengths must be positive. Example: src 2048 and dest 0 keeps the row unrevealed,
        // and so does any missing length.
        if (srcLength > 0 && destLength > 0) {
            vFileSize.setVisibility(View.VISIBLE);

            TextView tvSrcSize = (TextView) root.findViewById(R.id.tv_src_size);
            TextView tvDestSize = (TextView) root.findViewById(R.id.tv_dest_size);

            String srcSizeText = FileUtils.formatFileSize(srcLength);
            tvSrcSize.setText(srcSizeText);

            String destSizeText = FileUtils.formatFileSize(destLength);
            tvDestSize.setText(destSizeText);
        }

        // A null title, file name or path is shown as "--" rather than left blank.
        tvTitle.setText(title == null ? "--" : title);
        tvFileName.setText(fileName == null ? "--" : fileName);
        tvPath.setText(path != null ? path : "--");
        root.findViewById(R.id.btn_close).setOnClickListener(new ActionClickListener(3, this, activity));

        // The OK listener receives the raw path argument, which may be null even though the label
        // shows "--".
        root.findViewById(R.id.btn_ok).setOnClickListener(new DialogClickListener(2, this, activity, path));

        LinearLayout llNativeAdContainer = (LinearLayout) root.findViewById(R.id.ll_ad_container);
        RelativeLayout rlNativeAdPlaceholder = (RelativeLayout) root.findViewById(R.id.rl_native_ad_placeholder_2);
        this.getContext();
        // Licensed users get the placeholder hidden; everyone else sees it.
        int adPlaceholderVisibility = LicenseStatusReceiver.isLicensed() ? View.GONE : View.VISIBLE;
        rlNativeAdPlaceholder.setVisibility(adPlaceholderVisibility);

        this.adHandle = com.adtiny.core.b.e().f(new com.applovin.impl.mediation.i_2(this, rlNativeAdPlaceholder, llNativeAdContainer));

        // The card is shown only when the placement check returns true, and hidden otherwise.
        if (com.adtiny.core.b.e().i(AdType.Native, "N_BottomSheetDialog")) {
            root.findViewById(R.id.card_ad_wrapper).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.card_ad_wrapper).setVisibility(View.GONE);
        }
        com.adtiny.core.b.e().d(AdType.Native, "N_BottomSheetDialog");

        return root;
    }
}
