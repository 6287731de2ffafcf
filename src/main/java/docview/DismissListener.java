/*
 * Extends Presenter with a single no-argument dismiss callback that returns nothing.
 */
package docview;

import app.presenter.Presenter;

public interface DismissListener extends Presenter {
    void dismiss();
}
