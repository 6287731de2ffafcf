package handlers;

import android.view.View;

import dp.BaseActivity;

/**
 * Click listeners of the tools' result screens; kind says which one.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 9:
                // "Grant": the storage permission is asked for.
                ((BaseActivity<?>) owner).requestStoragePermission();
                break;
            default:
                break;
        }
    }
}
