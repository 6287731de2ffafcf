package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DelegatingDialogFragment;

import com.applovin.impl.p8_2;

import docreader.lib.main.ui.view.XEditText;
import docreader.lib.model.DocumentModel;

import pdf.reader.editor.office.R;

/**
 * Bottom-sheet asking the user for a new file name, prefilled with the
 * document name without its extension.
 *
 * @param <H> host activity type
 */
public class RenameFileDialog<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    // Class marker read by this sheet's listeners.
    public static final int KIND;

    static {
        // Listener classes read this constant before they cast to this dialog.
        KIND = 0;
    }

    public XEditText nameField;

    /**
     * Bottom-sheet listener interface narrowed to a single rename event.
     */
    public interface RenameFileListener {
        /**
         * Triggered when the user confirms the rename.
         *
         * @param model   the {@link DocumentModel} being renamed
         * @param newName name entered by the user
         * @param dialog  the originating dialog
         */
        void onNameConfirmed(DocumentModel model, String newName, RenameFileDialog<?> dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is STYLE_NORMAL, and the theme supplies the bottom-sheet look.
        this.setStyle(0, R.style.BottomSheetTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_bottom_sheet_rename_file, container);

        FragmentActivity activity = this.getActivity();
        Bundle arguments = this.getArguments();

        // An early return leaves nameField null and the buttons without listeners.
        if (activity == null || arguments == null) {
            return root;
        }

        DocumentModel model = arguments.getParcelable("model");
        if (model == null) {
            return root;
        }

        this.nameField = (XEditText) root.findViewById(R.id.xtv_rename);
        this.nameField.setOnXFocusChangeListener(new cn.hutool.core.bean.copier.c_2(this, 25));
        // A name without a '.' is shown whole. Only the last dot is cut: "report.final.pdf" gives "report.final".
        int dot = model.name.lastIndexOf(".");
        nameField.setText(dot < 0 ? model.name : model.name.substring(0, dot));
        // Focusing the field selects the whole base name, so typing replaces it.
        nameField.setSelectAllOnFocus(true);

        root.findViewById(R.id.btn_cancel).setOnClickListener(new p8_2(this, 21));

        // The full model goes to the OK listener, which keeps the original name and path next to
        // the edited text.
        root.findViewById(R.id.btn_ok).setOnClickListener(new RenameActionListener(this, model, activity));

        return root;
    }
}
