/*
 * Shows a bottom sheet with a password field and a confirmation field. One
 * InvisibleOnTextChangeListener hides the error hint on edits to either field.
 * SetPasswordClickListener validates the entry and reports it on OK, and cancel has its own
 * listener.
 */
package app.dialog.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DelegatingDialogFragment;

import com.applovin.impl.q9_2;

import docreader.lib.main.ui.view.XEditText;

import pdf.reader.editor.office.R;

public class SetPasswordSheet<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The bottom sheet theme must be set in onCreate, before DialogFragment builds its dialog.
        setStyle(0, R.style.BottomSheetTheme);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_bottom_sheet_set_password, viewGroup);
        final FragmentActivity activity = getActivity();
        // Without an activity, the inflated layout is returned with no listeners attached.
        if (activity != null) {
            final XEditText xEditText = (XEditText) view.findViewById(R.id.xtv_input_password);
            final XEditText xEditText2 = (XEditText) view.findViewById(R.id.xtv_confirm_password);
            final TextView textView = (TextView) view.findViewById(R.id.error_hint);
            View findViewById = view.findViewById(R.id.btn_cancel);
            View findViewById2 = view.findViewById(R.id.btn_ok);
            // A single instance serves both fields because it only hides the shared hint and keeps
            // no per-field state.
            InvisibleOnTextChangeListener invisibleOnTextChangeListener = new InvisibleOnTextChangeListener(textView);
            xEditText.setOnXTextChangeListener(invisibleOnTextChangeListener);
            xEditText2.setOnXTextChangeListener(invisibleOnTextChangeListener);
            // The listener gets both fields and the hint so it can read both values and show the
            // hint on a mismatch.
            findViewById2.setOnClickListener(new SetPasswordClickListener(this, xEditText, xEditText2, textView, activity));
            findViewById.setOnClickListener(new q9_2(this, 22));
        }
        return view;
    }

    public interface SetPasswordListener {
        void onPasswordSet(String str);
    }
}
