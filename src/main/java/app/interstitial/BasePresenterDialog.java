/*
 * Abstract base for dialogs tied to a Presenter through MvpDialog.
 */
package app.interstitial;

import mvp.MvpDialog;

import app.presenter.Presenter;

public abstract class BasePresenterDialog<P extends Presenter> extends MvpDialog<P> {
}
