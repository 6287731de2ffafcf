package contract;

import app.presenter.Presenter;

/**
 * Presenter side of the unlock screen: writes the copy without a password.
 */
public interface IUnlockPresenter extends Presenter {
    boolean hasUnlockedFile(String fileName);

    void unlockWithPassword(String fileName, String filePath, String password);
}
