package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DelegatingDialogFragment;
import pages.GoToPageActionListener;

import docreader.lib.main.ui.view.XEditText;
import docreader.lib.reader.activity.PDFViewerActivity;

import pdf.reader.editor.office.R;

/**
 * Bottom sheet asking for a new name, prefilled from the {@code newName}
 * argument.
 */
public class RenameDialog<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    // Class marker read by this sheet's listeners.
    public static final int KIND;

    static {
        KIND = 0;
    }

    /**
     * This stays null when bindViews returns early, and showError then fails.
     */
    public XEditText renameField;

    /**
     * Each callback receives the submitted name together with the viewer's rename request.
     */
    public interface RenameCallback {
        void onRenameRejected(String fileName, PDFViewerActivity.RenameFileDialog request);

        void onRenameAccepted(String fileName, PDFViewerActivity.RenameFileDialog request);
    }

    /**
     * Bottom-sheet confirm listener implemented by the host activity.
     */
    public interface RenameListener {
        /**
         * Triggered when a new name is submitted from the rename dialog.
         *
         * @param newName name entered by the user
         * @param dialog  the originating dialog
         */
        void onRenameConfirmed(String newName, RenameDialog<?> dialog);
    }

    /**
     * Marks the rename field with the error and shows it as a toast.
     */
    public final void showError(String errorMsg) {
        // The error shows both inline on the field and as a toast, so it is still seen if the
        // field is scrolled or covered.
        this.renameField.setError(errorMsg);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.getContext(), errorMsg, 0).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is STYLE_NORMAL. Only the theme customizes the sheet.
        this.setStyle(0, R.style.BottomSheetTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_bottom_sheet_rename_file, container);

        bindViews(root);

        return root;
    }

    /**
     * Binds the rename field and the cancel/ok buttons.
     */
    public void bindViews(View root) {
        Bundle arguments = this.getArguments();

        FragmentActivity activity = this.getActivity();
        // With either one missing, no view is bound and the buttons get no listeners.
        if (activity == null || arguments == null){
            return;
        }

        String newName = arguments.getString("newName");
        this.renameField = (XEditText) root.findViewById(R.id.xtv_rename);
        this.renameField.setOnXFocusChangeListener(new cn.hutool.core.io.watch.a_2(this, 24));
        this.renameField.setText(newName);
        // Focusing the field selects the prefilled name, so typing replaces it instead of
        // appending.
        this.renameField.setSelectAllOnFocus(true);
        root.findViewById(R.id.btn_cancel).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 21));
        root.findViewById(R.id.btn_ok).setOnClickListener(new GoToPageActionListener(5, this, activity));
    }

}
