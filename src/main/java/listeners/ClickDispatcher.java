package listeners;

import android.view.View;

import dp.BaseActivity;

/**
 * Click handler of one screen button, chosen by kind: 22 is the split screen's "grant permission"
 * button, which asks for storage permission.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 22) {
            ((BaseActivity<?>) target).requestStoragePermission();
        }
    }
}
