package mvp;

import android.content.Context;

/**
 * The view side of a presenter: the screen or fragment it is attached to.
 */
public interface BaseView {

    Context getContext();
}
