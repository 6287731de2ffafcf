package com.welvelix.common.ui.dialog;

/**
 * The app's dialog base under its other name: a ThinkDialogFragment, with its Builder.
 */
public class CommonDialog extends ThinkDialogFragment {
}
