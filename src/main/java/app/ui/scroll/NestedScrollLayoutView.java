/*
 * Wraps an existing view as a SmartRefreshLayout refresh header through SimpleComponent, adding no
 * behaviour of its own.
 */
package app.ui.scroll;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

@SuppressLint("ViewConstructor")
public final class NestedScrollLayoutView extends SimpleComponent implements RefreshHeader {
    public NestedScrollLayoutView(View view) {
        super(view);
    }
}
