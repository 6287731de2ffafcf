/*
 * Unlocks a password-protected PDF for the attached view. It opens the file with the given
 * password and, if the file is protected, removes all security and saves a copy. It then writes
 * metadata and runs a media scan on the copy, and reports success or failure back to the view.
 */
package docreader.lib.unlock.ui.presenter;

import android.content.Context;


import app.config.StoragePaths;

import app.device.MediaScanUtils;

import app.files2.FileUtils;

import app.presenter.BasePresenter;

import java.io.File;

import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;

import contract.IUnlockPresenter;
import contract.IUnlockView;

/**
 * The output is fileName + ".pdf", so it may be named differently from the input.
 */
public class UnlockPresenter extends BasePresenter<IUnlockView> implements IUnlockPresenter {

    @Override
    public final void unlockWithPassword(String fileName, String filePath, String password) {
        // The view is read into a local once, so a detach partway through still reports to the
        // same view; with no view or context nothing runs and nothing is reported.
        IUnlockView view = this.view;
        if (view == null) return;

        Context context = view.getContext();
        if (context == null) return;

        File inputFile = new File(filePath);
        String inputFileNameWithExtension = inputFile.getName();
        String extension = inputFileNameWithExtension.substring(inputFileNameWithExtension.lastIndexOf("."));
        String unlockedDir = StoragePaths.unlockedDir;
        // The name is plain concatenation, so fileName "report" gives unlockedDir + "report.pdf"
        // whatever the input's extension was.
        String outputPath = (unlockedDir + fileName + ".pdf");
        File folder = new File(unlockedDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The whole document is loaded in heap memory with the given password; a wrong password
        // throws InvalidPasswordException into the catch below.
        try (PDDocument document = PDDocument.load(inputFile, password, MemoryUsageSetting.setupMainMemoryOnly())) {
            // Security is removed only if the file really is password protected; otherwise the try
            // ends without a report and control falls to the failure call at the end.
            if (FileUtils.isPdfPasswordProtected(context, inputFile.getPath())) {
                document.setAllSecurityToBeRemoved(true);
                document.save(new File(outputPath));
                // Write Pdf Metadata
                FileUtils.writePdfMetadataAndScan(context, outputPath);
                // force index
                MediaScanUtils.scan(context, null, outputPath);

                view.onUnlockSuccess(outputPath, fileName);
                return;
            }
        } catch (Exception e) {
            // A wrong password shows the error hint and then still reports failure, so the view
            // gets both callbacks.
            if (e instanceof InvalidPasswordException) {
                view.showErrorHint();
            }
            view.onUnlockFailed();
            return;
        }
        // Reached only when the file opened but was not protected.
        view.onUnlockFailed();
    }

    @Override
    public final boolean hasUnlockedFile(String fileName) {
        // Checks for the ".pdf" name that unlockWithPassword saves under.
        return new File((StoragePaths.unlockedDir + fileName + ".pdf")).exists();
    }
}
