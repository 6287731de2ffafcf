/*
 * Encrypts a chosen PDF with a password and saves the result as a new file in the locked-files
 * folder, then reports success or failure to the attached view. A PDF that is already password
 * protected is not encrypted again and is reported as a failure. lockedFileExists tests the same
 * output path that encryptFile writes to.
 */
package docreader.lib.lock.ui.presenter;

import android.content.Context;


import app.common.ThLogger;
import app.config.StoragePaths;
import app.device.MediaScanUtils;
import app.files2.FileUtils;
import app.lock.LockSetPasswordPresenterContract;
import app.lock.LockSetPasswordView;
import app.presenter.BasePresenter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.File;

public class LockSetPassWordPresenter extends BasePresenter<LockSetPasswordView> implements LockSetPasswordPresenterContract {
    public static final ThLogger log = new ThLogger("LockSetPassWordPresenter");

    @Override
    public final boolean lockedFileExists(String newFileName) {
        // Checks for an existing locked copy; encryptFile names its output lockedDir + newFileName
        // + ".pdf".
        File encryptedFile = new File((StoragePaths.lockedDir + newFileName + ".pdf"));
        return encryptedFile.exists();
    }

    @Override
    public final void encryptFile(File filePath, String newFileName, String password) {
        LockSetPasswordView lockSetPasswordView = view;
        if (lockSetPasswordView == null) {
            // Without a view or a context there is nowhere to report the outcome, so the call does
            // nothing.
            return;
        }

        Context context = lockSetPasswordView.getContext();
        if (context == null) {
            return;
        }

        String filePathStr = filePath.getName();
        String fileType = filePathStr.substring(filePathStr.lastIndexOf("."));
        String lockedDir = StoragePaths.lockedDir;
        File encryptedDir = new File(lockedDir);
        if (!encryptedDir.exists()) {
            // Creates the locked folder, and any missing parent folders, before the first save
            // into it.
            encryptedDir.mkdirs();
        }

        try {
            // try-with-resources closes the loaded document on every exit path, including the
            // early return after success and the fall-through when the file is already protected.
            try (PDDocument document = PDDocument.load(filePath)) {
                if (!FileUtils.isPdfPasswordProtected(context, filePath.getPath())) {

                    AccessPermission accessFlags = new AccessPermission();
                    // The same password is used as both owner and user password, so one password
                    // opens the file and also unlocks its permissions; the permission object keeps
                    // its defaults.
                    StandardProtectionPolicy options = new StandardProtectionPolicy(password, password, accessFlags);
                    // Sets a 128-bit key length for the standard security handler.
                    options.setEncryptionKeyLength(128);
                    options.setPermissions(accessFlags);
                    document.protect(options);
                    // For newFileName "report" the output is lockedDir + "report.pdf"; the source
                    // file is left as it is.
                    String encryptPath = lockedDir + newFileName + ".pdf";
                    File encryptedFile = new File(encryptPath);
                    document.save(encryptedFile);
                    // The saved file is passed both to the PDF metadata helper and to the media
                    // scanner.
                    FileUtils.writePdfMetadataAndScan(context, encryptPath);
                    MediaScanUtils.scan(context, null, encryptPath);
                    lockSetPasswordView.onEncryptSuccess(encryptedFile.getName(), encryptPath);
                    return;
                }
                // An already protected input skips encryption and falls through, past the try
                // block, to the failure callback below.
                log.error("document is already encrypted", null);
            }
        } catch (Exception e) {
            log.error("PDF encryption failed: " + e, null);
            // Any exception from loading, protecting or saving ends here: the view is told once
            // and the method returns.
            lockSetPasswordView.onEncryptFailed();
            return;
        }

        log.error("PDF encryption failed without throwing an exception", null);
        lockSetPasswordView.onEncryptFailed();
    }
}
