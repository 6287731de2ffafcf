package app.screen;

import mvp.BaseView;

/**
 * The view side of a screen (an activity) its presenter talks to.
 */
public interface ScreenView extends BaseView {
}
