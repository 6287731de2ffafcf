/*
 * Click handler for three actions chosen by mode: rename from MainMenuDialog (0), confirming a new
 * name in RenameFileDialog (1), and merge from PdfMenuDialog (any other value). The two menu
 * branches forward the document to the host listener and dismiss. The confirm branch reads the
 * dialog's name field and rejects invalid names with a field error and an analytics event. For
 * valid names it builds the full target path, keeping the old extension, and passes it to the
 * host's onNameConfirmed without dismissing the dialog itself.
 */
package app.bottomsheet;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsManager;
import app.dialog.sheet.PdfMenuDialog;
import app.files2.FileUtils;
import app.helpers.ExtractorProvider;
import app.ui.dialog.DelegatingDialogFragment;
import app.util.ReaderHelper;

import docreader.lib.model.DocumentModel;

import java.io.File;

import pdf.reader.editor.office.R;

public final class RenameActionListener implements View.OnClickListener {
    public final int mode;
    public final DelegatingDialogFragment.HostDialogFragment owner;
    public final DocumentModel document;
    public final FragmentActivity fragment;

    /**
     * This constructor always selects mode 1, the confirm-name branch, for a RenameFileDialog.
     */
    public RenameActionListener(RenameFileDialog renameFileDialog, DocumentModel documentModel, FragmentActivity hostFragment) {
        mode = 1;
        owner = renameFileDialog;
        document = documentModel;
        fragment = hostFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity fragment = this.fragment;
        DocumentModel document = this.document;
        DelegatingDialogFragment.HostDialogFragment owner = this.owner;
        switch (mode) {
            case 0: {
                int targetId = MainMenuDialog.KIND;
                MainMenuDialog mainMenuDialog = (MainMenuDialog) owner;
                if (mainMenuDialog != null) {
                    if (fragment instanceof MainMenuDialog.MainMenuListener) {
                        ((MainMenuDialog.MainMenuListener) fragment).onRename(document);
                    }
                    mainMenuDialog.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
            case 1: {
                int renameId = RenameFileDialog.KIND;
                RenameFileDialog renameFileDialog = (RenameFileDialog) owner;
                DocumentModel documentModel = document;
                if (renameFileDialog != null) {
                    Context context = renameFileDialog.getContext();
                    // Without a context or field text, nothing is checked and the dialog is simply
                    // dismissed.
                    if (context != null && renameFileDialog.nameField.getText() != null) {
                        String name = renameFileDialog.nameField.getText().toString();
                        // Validation uses the untrimmed text, while the new path below uses the
                        // trimmed text.
                        if (name.isEmpty() || !FileUtils.isValidFileName(name)) {
                            renameFileDialog.nameField.setError(context.getString(R.string.invalid_file_name));
                            String eventName = "ACT_RenameFailed";
                            AnalyticsManager.getInstance().sendEvent(eventName, ExtractorProvider.buildEntry("reason", "Invalid file name").map);
                        } else {
                            String path = documentModel.path;
                            File file = new File(path);
                            // If the source file no longer exists, nothing is reported and the
                            // dialog stays open.
                            if (file.exists()) {
                                String fileName = file.getName();
                                // keep the original extension, if there is one
                                int dotIndex = fileName.lastIndexOf(".");
                                // Example: report.pdf gives dotIndex 6 and the extension ".pdf";
                                // README has no dot, so dotIndex is -1 and the extension is empty.
                                String extension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
                                String parentPath = file.getParent();
                                String separator = "/";
                                // The new path is assembled from the parent directory and "/"
                                // through ReaderHelper.buildPair, then the trimmed name, then the
                                // kept extension.
                                String newPath = ReaderHelper.buildPair(parentPath, separator).append(renameFileDialog.nameField.getText().toString().trim()).append(extension).toString();
                                // The dialog is passed along and is not dismissed here; a host
                                // without RenameFileListener gets no call.
                                if (fragment instanceof RenameFileDialog.RenameFileListener) {
                                    ((RenameFileDialog.RenameFileListener) fragment).onNameConfirmed(document, newPath, renameFileDialog);
                                }
                            }
                        }
                    } else {
                        renameFileDialog.dismiss();
                    }
                    break;
                } else {
                    throw null;
                }
            }
            default: {
                int targetId = PdfMenuDialog.defaultValue;
                PdfMenuDialog pdfMenuDialog = (PdfMenuDialog) owner;
                if (pdfMenuDialog != null) {
                    if (fragment instanceof PdfMenuDialog.PdfMenuListener) {
                        ((PdfMenuDialog.PdfMenuListener) fragment).onMergeRequested(document);
                    }
                    pdfMenuDialog.dismiss();
                    break;
                } else {
                    throw null;
                }
            }
        }
    }

    /**
     * General constructor; choosing mode 1 here also requires the owner to be a RenameFileDialog.
     */
    public RenameActionListener(DelegatingDialogFragment.HostDialogFragment dialog, FragmentActivity hostFragment, DocumentModel documentModel, int actionType) {
        mode = actionType;
        owner = dialog;
        fragment = hostFragment;
        document = documentModel;
    }
}
