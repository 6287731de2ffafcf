package contract;

import java.io.File;
import java.util.ArrayList;

import app.presenter.Presenter;

/**
 * Presenter side of the recycle bin screen: lists, restores and deletes the binned files.
 */
public interface RecycleBinPresenterContract extends Presenter {
    void loadData();

    void deleteFile(File file);

    void deleteFiles(ArrayList<File> files);

    void restoreFile(File file);

    void restoreFiles(ArrayList<File> files);
}
