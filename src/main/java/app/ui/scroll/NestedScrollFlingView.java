/*
 * Wraps an existing view as a SmartRefreshLayout refresh footer through SimpleComponent, adding no
 * behaviour of its own.
 */
package app.ui.scroll;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

@SuppressLint("ViewConstructor")
public final class NestedScrollFlingView extends SimpleComponent implements RefreshFooter {
    public NestedScrollFlingView(View view) {
        super(view);
    }
}
