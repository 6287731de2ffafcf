package app.ui.scroll;

import android.annotation.SuppressLint;
import android.view.View;

import app.component.NestedScrollBase;
import app.refresh.RefreshHeader;

@SuppressLint("ViewConstructor")
public final class NestedScrollLayoutView extends NestedScrollBase implements RefreshHeader {
    public NestedScrollLayoutView(View view) {
        super(view);
    }
}
