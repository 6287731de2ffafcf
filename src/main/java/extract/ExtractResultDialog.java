package extract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DelegatingDialogFragment;

import pdf.reader.editor.office.R;

/**
 * Bottom sheet shown when the screen comes back from an extraction: tells how many files were
 * made (argument "count"); closing it tells the host through Listener.onClose().
 *
 * @param <H> host activity type
 */
public class ExtractResultDialog<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {

    /**
     * The host is told when the sheet is closed.
     */
    public interface Listener {
        void onClose();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_result_success, container);
        Bundle arguments = getArguments();
        int count = arguments == null ? 0 : arguments.getInt("count", 0);
        ((TextView) root.findViewById(R.id.tv_result_title))
                .setText(getResources().getQuantityString(R.plurals.done_with_count, count, count));
        root.findViewById(R.id.v_file_size).setVisibility(View.GONE);
        View.OnClickListener close = v -> {
            dismiss();
            FragmentActivity activity = getActivity();
            if (activity instanceof Listener) {
                ((Listener) activity).onClose();
            }
        };
        root.findViewById(R.id.btn_close).setOnClickListener(close);
        root.findViewById(R.id.btn_ok).setOnClickListener(close);
        return root;
    }
}
