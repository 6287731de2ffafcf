/*
 * Declares no members of its own beyond those of BasePresenter.
 */
package docreader.lib.main.ui.presenter;

import app.presenter.BasePresenter;

public class SettingsPresenter extends BasePresenter {
}
