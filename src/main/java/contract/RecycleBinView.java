package contract;

import android.content.Context;

import java.io.File;
import java.util.List;

import mvp.BaseView;

/**
 * View side of the recycle bin screen.
 */
public interface RecycleBinView extends BaseView {
    Context getContext();

    void showFiles(List<File> files);

    void showRestoreSuccess();

    void showDeleteSuccess();
}
