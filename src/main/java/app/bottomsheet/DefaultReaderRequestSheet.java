/*
 * Builds the bottom sheet that asks the user to make this app the default reader. It inflates one
 * layout and gives its set-default button and its later text two separate click handlers, both
 * built with this sheet and the code 19, so every outcome of the sheet runs through those
 * handlers.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ThLogger;
import app.ui.ActionClickListener;
import app.ui.dialog.DelegatingDialogFragment;
import handlers.ViewClickHandler;

import pdf.reader.editor.office.R;

public class DefaultReaderRequestSheet extends DelegatingDialogFragment {
    /**
     * The tag is a fixed string rather than the class name, so log filters must match that string.
     */
    public static final ThLogger LOG = new ThLogger("SuggestDefaultPdfReaderBottomSheet");

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_request_default, container);
        view.findViewById(R.id.btn_set_default)
                .setOnClickListener(new ViewClickHandler(this, 19));
        view.findViewById(R.id.tv_later)
                .setOnClickListener(new ActionClickListener(this, 19));
        return view;
    }
}
