package app.ui.scroll;

import android.annotation.SuppressLint;
import android.view.View;

import app.component.NestedScrollBase;
import app.refresh.RefreshFooter;

@SuppressLint("ViewConstructor")
public final class NestedScrollFlingView extends NestedScrollBase implements RefreshFooter {
    public NestedScrollFlingView(View view) {
        super(view);
    }
}
