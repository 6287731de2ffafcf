package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.device.DensityUtils;
import app.ui.dialog.DelegatingDialogFragment;

import pdf.reader.editor.office.R;

/**
 * The output choice shown before pages are turned into images: JPG (format 12, as the export
 * tasks read it) or PNG. Choosing a format tells the host through setSelectedCount; the extract
 * button closes the sheet and starts the work through onSelectCountChanged.
 *
 * @param <H> host activity type
 */
public class ExtractOptionsDialog<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {

    /**
     * Format code the export tasks write as JPEG; any other code gives PNG.
     */
    public static final int FORMAT_JPG = 12;
    public static final int FORMAT_PNG = 13;

    public interface Callback {
        void setSelectedCount(int count);

        void onSelectCountChanged(int count);
    }

    public int format = FORMAT_JPG;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dpToPx(16);
        root.setPadding(padding, padding, padding, padding);

        RadioGroup group = new RadioGroup(inflater.getContext());
        RadioButton jpg = new RadioButton(inflater.getContext());
        jpg.setId(View.generateViewId());
        jpg.setText("JPG");
        RadioButton png = new RadioButton(inflater.getContext());
        png.setId(View.generateViewId());
        png.setText("PNG");
        group.addView(jpg);
        group.addView(png);
        group.check(jpg.getId());
        group.setOnCheckedChangeListener((g, checkedId) -> {
            format = checkedId == png.getId() ? FORMAT_PNG : FORMAT_JPG;
            if (getActivity() instanceof Callback) {
                ((Callback) getActivity()).setSelectedCount(format);
            }
        });
        root.addView(group);

        Button extract = new Button(inflater.getContext());
        extract.setText(R.string.extract);
        extract.setOnClickListener(v -> {
            dismiss();
            if (getActivity() instanceof Callback) {
                ((Callback) getActivity()).onSelectCountChanged(format);
            }
        });
        root.addView(extract);
        return root;
    }
}
