/*
 * Shows a password-entry bottom sheet for the file path given in the "remove_password_path"
 * argument. Typing hides the error hint. The OK button hands the input field, the hint, the path
 * and the activity to PasswordDialogOkListener, and cancel gets its own listener.
 */
package app.dialog.sheet;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DelegatingDialogFragment;

import docreader.lib.main.ui.view.XEditText;

import pdf.reader.editor.office.R;

public class RemovePasswordSheet<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applies the bottom sheet theme with the default style; this has to run in onCreate,
        // before DialogFragment builds the dialog.
        setStyle(0, R.style.BottomSheetTheme);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_bottom_sheet_remove_password, viewGroup);
        final FragmentActivity activity = getActivity();
        BaseBundle arguments = getArguments();
        if (activity != null && arguments != null) {
            final String asString = arguments.getString("remove_password_path");
            // Without an activity, arguments or a path, the layout is returned with no listeners,
            // so its buttons do nothing.
            if (asString != null) {
                final XEditText xEditText = (XEditText) inflate.findViewById(R.id.xtv_input_password);
                final TextView textView = (TextView) inflate.findViewById(R.id.error_hint);
                // Selecting all on focus lets new typing replace the whole previous entry.
                xEditText.setSelectAllOnFocus(true);
                // Works the same as InvisibleOnTextChangeListener: any edit hides the error hint
                // again.
                xEditText.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                    @Override
                    public final void afterTextChanged() {
                        textView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public final void beforeTextChanged() {
                        textView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public final void onTextChanged() {
                        textView.setVisibility(View.INVISIBLE);
                    }
                });
                inflate.findViewById(R.id.btn_cancel).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 26));
                // The path is captured here, so the OK listener works on the file this sheet was
                // opened for.
                inflate.findViewById(R.id.btn_ok).setOnClickListener(new PasswordDialogOkListener(this, xEditText, textView, asString, activity));
            }
        }
        return inflate;
    }

    public interface RemovePasswordListener {
        void onPasswordRemoved(String str);
    }
}
