/*
 * Bottom sheet with a text field for a new name, prefilled from the "newName" argument and
 * selecting all its text on focus. Cancel dismisses the sheet. OK dismisses it when the text is
 * unchanged, and otherwise passes the text to an OnRenameListener. That listener is the activity
 * if it implements the interface, and the typed host if it does not.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import docreader.lib.main.ui.view.XEditText;

import app.ui.dialog.DelegatingDialogFragment;

import pdf.reader.editor.office.R;

public class RenameBottomSheet<H extends FragmentActivity>
        extends DelegatingDialogFragment.HostDialogFragment<H>
{
	public static final int DEFAULT_STYLE = STYLE_NORMAL;

	public XEditText renameEditText;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(DEFAULT_STYLE, R.style.BottomSheetTheme);
	}

	@Override
	public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
									   @Nullable Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_bottom_sheet_input, container);

		final Bundle arguments = getArguments();
		final FragmentActivity activity = getActivity();

		if (activity != null && arguments != null)
		{
			final String newName = arguments.getString("newName");
			renameEditText = view.findViewById(R.id.xtv_rename);
			renameEditText.setOnXFocusChangeListener(new cn.hutool.core.io.watch.a_2(this, 25));
			renameEditText.setText(newName);
			renameEditText.setSelectAllOnFocus(true);

			view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

			view.findViewById(R.id.btn_ok).setOnClickListener(v ->
			{

				final Editable editable = renameEditText.getText();
				if (editable == null)
				{
					return;
				}

				final String newName1 = editable.toString();

				// Comparing with the prefilled value skips the rename call when nothing changed.
				// The other path does not dismiss, so closing is left to the listener, which
				// receives this fragment.
				if (newName1.equals(newName))
				{
					this.dismiss();
				} else
				{
					final OnRenameListener onRenameListener;
					// If neither the activity nor the host implements OnRenameListener, this cast
					// throws ClassCastException.
					onRenameListener = (OnRenameListener)
							(activity instanceof OnRenameListener ? activity : this.getHost());
					onRenameListener.onRename(newName1, this);
				}
			});
		}

		return view;
	}

	public interface OnRenameListener
	{
		void onRename(String newName, RenameBottomSheet<?> fragment);
	}
}
