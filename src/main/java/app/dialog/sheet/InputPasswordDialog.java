package app.dialog.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ironsource.cx_2;

import docreader.lib.main.ui.view.XEditText;

import app.ui.dialog.DelegatingDialogFragment;

import pdf.reader.editor.office.R;

/**
 * Bottom-sheet dialog prompting the user for the password of a PDF.
 * <p>
 * Shows a {@link XEditText} for password input with an inline error hint
 * that disappears on any text edit. OK validates the password against the
 * target file. The host activity implements {@link InputPasswordListener}
 * to receive the entered password.
 */
public class InputPasswordDialog<H extends FragmentActivity>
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
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_sheet_input_password, container);
        Bundle arguments = getArguments();
        FragmentActivity activity = getActivity();
        // Without an activity, arguments or a "filePath" string, the layout is returned with no
        // listeners, so Cancel and OK do nothing.
        if (activity != null) {
            if (arguments != null) {
                String filePath = arguments.getString("filePath");
                if (filePath != null) {
                    XEditText inputPassword = rootView.findViewById(R.id.xtv_input_password);
                    TextView errorMessage = rootView.findViewById(R.id.error_hint);
                    // Select-all on focus lets a retry overwrite the previous attempt in one go.
                    inputPassword.setSelectAllOnFocus(true);
                    inputPassword.setOnXTextChangeListener(new InputPasswordErrorListener(errorMessage));
                    rootView.findViewById(R.id.btn_cancel).setOnClickListener(new cx_2(6, this, activity));
                    // OK gets the same input and hint views as the error listener, plus the file
                    // path to test the password against.
                    rootView.findViewById(R.id.btn_ok).setOnClickListener(new InputPasswordOkListener(this,inputPassword,errorMessage, filePath, activity));
                }
            }
        }
        return rootView;
    }



    /**
     * Implemented by the host activity of {@code InputPasswordDialog} to
     * receive the entered password.
     */
    public interface InputPasswordListener {
        void onCancelled();
        void onPasswordEntered(String password);
    }
}
