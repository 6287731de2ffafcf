package app.lock;

import app.presenter.Presenter;

import java.io.File;

/**
 * Presenter side of the set-password screen: writes the locked copy.
 */
public interface LockSetPasswordPresenterContract extends Presenter {
    boolean lockedFileExists(String newFileName);

    void encryptFile(File filePath, String newFileName, String password);
}
