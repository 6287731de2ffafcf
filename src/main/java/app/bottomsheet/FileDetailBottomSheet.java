/*
 * Shows a document's name, path, last-modified date and size in a bottom sheet, using the
 * DocumentModel that newInstance stores under "model" in the arguments. onCreateView takes the
 * model back out of the arguments. It fills the text views from the model and from a java.io.File
 * for the same path. The last-viewed field goes to a background task so that lookup stays off the
 * main thread. All fields stay unfilled when the activity, the arguments or the model is null.
 */
package app.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.device.LocaleHelper;
import app.ui.dialog.DelegatingDialogFragment;
import app.files2.FileUtils;
import app.common.BackgroundExecutor;
import store.RecentStore;

import docreader.lib.model.DocumentModel;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import pdf.reader.editor.office.R;

public class FileDetailBottomSheet extends DelegatingDialogFragment
{
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public static final int DEFAULT_FLAG = STYLE_NORMAL;
	public RecentStore sizeFormatter;

	/**
	 * The model travels as a Parcelable argument rather than a field, so it is still available
	 * when the system recreates the fragment.
	 */
	public static FileDetailBottomSheet newInstance(DocumentModel model)
	{
		final FileDetailBottomSheet fragment = new FileDetailBottomSheet();
		final Bundle bundle = new Bundle();
		bundle.putParcelable("model", model);
		fragment.setArguments(bundle);
		return fragment;
	}

	public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
									   @Nullable Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_bottom_sheet_file_detail, container);
		final Context context = view.getContext();
		sizeFormatter = RecentStore.getInstance(context);

		final Bundle arguments = getArguments();
		final FragmentActivity activity = getActivity();

		if (activity != null && arguments != null)
		{
			final DocumentModel model = arguments.getParcelable("model");
			if (model != null)
			{
				final String name = model.name;
				final TextView tvName = view.findViewById(R.id.tv_name);
				final TextView tvPath = view.findViewById(R.id.tv_path);
				final TextView tvLastModified = view.findViewById(R.id.tv_last_modified);
				final TextView tvLastViewed = view.findViewById(R.id.tv_last_viewed);
				final TextView tvSize = view.findViewById(R.id.tv_size);

				tvName.setText(name);

				final String filePath = model.path;
				tvPath.setText(filePath);

				final File file = new File(filePath);

				// Background thread to make sure do not block UI thread.
				BackgroundExecutor.executor.execute(
						new com.applovin.impl.adview.v_2(14, this, filePath, tvLastViewed));

				// The date uses the medium style in the locale that LocaleHelper returns.
				final DateFormat dft = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.getOverrideLocale());
				// File.lastModified() and File.length() return 0 when the file is missing or
				// unreadable, so such a file shows the epoch date and a size computed from 0.
				final Date lastModifiedDate = new Date(file.lastModified());
				tvLastModified.setText(dft.format(lastModifiedDate));


				// OK only closes the sheet; nothing is written back.
				final View.OnClickListener cancelListener = v -> dismiss();
				view.findViewById(R.id.btn_ok).setOnClickListener(cancelListener);

				final long fileSize = file.length();
				final String formattedSize = FileUtils.formatFileSize(fileSize);
				tvSize.setText(formattedSize);
			}
		}

		return view;
	}
}
