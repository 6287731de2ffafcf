package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.bottomsheet.SortTypeDialog;
import app.dialog.sheet.PdfMenuDialog;
import app.dialog.sheet.ViewModeSheet;
import app.files2.FileUtils;
import app.pagepreview.PptPagesPreviewAdapter;
import docreader.lib.model.DocumentModel;
import docreader.lib.reader.activity.OfficeViewerActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import document.DocumentListAdapter;
import prefs.AppPreferences;

/**
 * Click listener of several owners; the case id says whose.
 */
public final class i_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public i_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                // Sort by name, Z to A.
                ((SortTypeDialog<?>) owner).applySort((View) arg, "name DESC");
                break;
            case 2: {
                // A slide of the office viewer's strip: the viewer goes to that page, numbered from 1.
                PptPagesPreviewAdapter adapter = (PptPagesPreviewAdapter) owner;
                int position = ((PptPagesPreviewAdapter.PptViewHolder) arg).getBindingAdapterPosition();
                if (position >= 0 && adapter.listener instanceof cn.hutool.core.io.b
                        && ((cn.hutool.core.io.b) adapter.listener).b_3 instanceof OfficeViewerActivity) {
                    ((OfficeViewerActivity) ((cn.hutool.core.io.b) adapter.listener).b_3).onPageSelected(position + 1);
                }
                break;
            }
            case 3: {
                // PDF menu "Print": the file goes to the system's print service; the menu closes.
                PdfMenuDialog<?> dialog = (PdfMenuDialog<?>) owner;
                Bundle arguments = dialog.getArguments();
                DocumentModel model = arguments == null ? null : arguments.getParcelable("pdf_menu_data");
                if (model != null) {
                    FileUtils.printPdf((FragmentActivity) arg, Uri.fromFile(new File(model.path)));
                }
                dialog.dismiss();
                break;
            }
            case 4: {
                // View mode: horizontal, scrolling continuously. The mode is stored, the host
                // told, and the sheet closes.
                ViewModeSheet<?> sheet = (ViewModeSheet<?>) owner;
                if (arg instanceof ViewModeSheet.ViewModeListener) {
                    AppPreferences.store.putString(sheet.getContext(), "view_mode", "horizontal_continue");
                    ((ViewModeSheet.ViewModeListener) arg).onViewModeChanged();
                }
                sheet.dismiss();
                break;
            }
            case 5: {
                // A document of the summary's file list: the summary screen opens for it.
                DocumentListAdapter adapter = (DocumentListAdapter) owner;
                Intent intent = new Intent(adapter.context, SummaryGenerationActivity.class);
                intent.putExtra("path", ((DocumentModel) arg).path);
                adapter.context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
