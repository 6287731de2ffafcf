package clicks;

import android.view.View;

import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.RequestStoragePermissionActivity;

/**
 * Click listeners of two screens; kind says which one. 16: the recycle bin's select icon enters
 * selection mode. 17: "continue" on the storage permission screen asks for the permission.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 16: {
                RecycleBinActivity activity = (RecycleBinActivity) owner;
                activity.adapter.setSelectionMode(true);
                activity.updateTitleAndSelectState();
                break;
            }
            case 17:
                ((RequestStoragePermissionActivity) owner).requestStoragePermission();
                break;
            default:
                break;
        }
    }
}
