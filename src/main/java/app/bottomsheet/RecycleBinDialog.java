/*
 * Builds the recycle-bin sheet for one file. It reads the path argument, derives a display name
 * from the file name, and counts the days left down from 30 using the bin folder's numeric name.
 * It wires restore and delete rows to listeners that carry the File. Restore goes through
 * RecycleItemClickListener mode 0, which calls RecycleBinListener.onRestoreFile on the activity
 * and then dismisses the sheet. The native ad section is set up after the rows. The same call with
 * AdType.Native and "N_BottomSheetDialog" is made before each of the three returns.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.m9_2;

import adtype.AdType;
import app.ui.dialog.DelegatingDialogFragment;
import app.files2.FileUtils;
import app.files2.RecycleBinUtils;
import app.core3.LicenseStatusReceiver;

import java.io.File;

import pdf.reader.editor.office.R;

/**
 * Bottom-sheet for a file in the recycle bin: shows the file name, the
 * remaining-days label and restore + delete rows, plus a native ad slot
 * whose placeholder is hidden when {@link LicenseStatusReceiver#isLicensed()}
 * returns true.
 *
 * @param <H> host activity type
 */
public class RecycleBinDialog<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    // Class marker read by this sheet's listeners.
    public static final int KIND;

    static {
        // Always 0; RecycleItemClickListener reads it before it casts its host to this class.
        KIND = 0;
    }

    /**
     * Set in onCreateView from the value returned when the placeholder and container are
     * registered; it stays null if the view returns early.
     */
    public com.adtiny.core.b.k_2 adHandle;

    /**
     * Recycle-bin row callbacks implemented by the host activity.
     */
    public interface RecycleBinListener {
        /**
         * Called by RecycleItemClickListener mode 0 with the bin File, just before the sheet
         * dismisses itself.
         */
        void onRestoreFile(File file);

        void onDeleteFile(File file);
    }

    /**
     * Inflates {@code fragment_bottom_sheet_dialog_recycle_bin}, binds the
     * file name and remaining-days label for the {@code path} argument,
     * colours the label red at three days or fewer and wires the restore and
     * delete rows.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_recycle_bin, container);

        Bundle arguments = this.getArguments();
        FragmentActivity activity = this.getActivity();

        // Without arguments or a host activity the inflated layout is returned unbound, with no
        // rows wired.
        if (arguments == null || activity == null) {
            com.adtiny.core.b.e().d(AdType.Native, "N_BottomSheetDialog");
            return root;
        }

        // A missing path key yields null through the explicit default, which also ends the setup
        // early.
        String filePath = arguments.getString("path", null);
        if (filePath == null) {
            com.adtiny.core.b.e().d(AdType.Native, "N_BottomSheetDialog");
            return root;
        }
        File file = new File(filePath);

        // The File built from the path argument keeps the bin's stored name, so the shown name
        // goes through FileUtils.restoreFileName.
        String fileName = FileUtils.restoreFileName(file.getName());
        long now = System.currentTimeMillis();
        // The parent folder's name is parsed as epoch milliseconds; a non-numeric name makes
        // Long.parseLong throw NumberFormatException, so the view is never returned.
        long folderTimeMs = Long.parseLong(RecycleBinUtils.getFolderName(file));
        long diffMs = now - folderTimeMs;
        // Integer division drops partial days. Example: a folder stamped 28.5 days ago gives 28
        // whole days, so leftDays is 2. A stamp in the future makes diffMs negative and leftDays
        // greater than 30.
        int leftDays = 30 - (int) (diffMs / 86400000L);
        TextView nameView = (TextView) root.findViewById(R.id.tvFileName);
        TextView timeView = (TextView) root.findViewById(R.id.tvTime);
        ImageView iconView = (ImageView) root.findViewById(R.id.iv_dialog_icon);

        nameView.setText(fileName);

        // At zero or below, the label reads "<" followed by the one_day string instead of a plural
        // count.
        if (leftDays <= 0) {
            String oneDayText = getString(R.string.one_day);
            timeView.setText(String.format("<%s", oneDayText));
        } else {
            String pluralText = getResources().getQuantityString(R.plurals.recycle_days, leftDays, leftDays);
            timeView.setText(pluralText);
        }

        // The threshold includes the zero-or-below case, so "<" labels are always red too.
        if (leftDays <= 3) {
            int warningColor = root.getResources().getColor(R.color.warning_red, null);
            timeView.setTextColor(warningColor);
        }

        iconView.setImageResource(FileUtils.getFileIconResIdFromFile(root.getContext(), file));
        // Mode 0 selects the restore branch of RecycleItemClickListener, which needs this host to
        // be a RecycleBinDialog and the payload a File.
        root.findViewById(R.id.ll_restore).setOnClickListener(new RecycleItemClickListener(this, activity, file, 0));

        root.findViewById(R.id.ll_delete).setOnClickListener(new MultiActionListener(this, activity, file, 1));

        LinearLayout llNativeAdContainer = (LinearLayout) root.findViewById(R.id.ll_ad_container);
        RelativeLayout rlNativeAdPlaceholder = (RelativeLayout) root.findViewById(R.id.rl_native_ad_placeholder_1);
        this.getContext();
        // The placeholder is hidden when LicenseStatusReceiver.isLicensed() returns true and shown
        // otherwise.
        int adPlaceholderVisibility = LicenseStatusReceiver.isLicensed() ? View.GONE : View.VISIBLE;
        rlNativeAdPlaceholder.setVisibility(adPlaceholderVisibility);

        this.adHandle = com.adtiny.core.b.e().f(new m9_2(this, rlNativeAdPlaceholder, llNativeAdContainer));
        // The whole ad card's visibility follows the boolean returned for the native
        // "N_BottomSheetDialog" placement.
        if (!com.adtiny.core.b.e().i(AdType.Native, "N_BottomSheetDialog")) {
            root.findViewById(R.id.card_ad_wrapper).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.card_ad_wrapper).setVisibility(View.VISIBLE);
        }
        com.adtiny.core.b.e().d(AdType.Native, "N_BottomSheetDialog");

        return root;
    }
}
