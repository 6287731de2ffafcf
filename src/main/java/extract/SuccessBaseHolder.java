/*
 * ViewHolderBase subclass that only keeps a reference to its ExtractSuccessActivity.
 */
package extract;

import docreader.lib.extract.ui.activity.ExtractSuccessActivity;

import holder.ViewHolderBase;

/**
 * ViewHolderBase bound to an ExtractSuccessActivity.
 */
public final class SuccessBaseHolder extends ViewHolderBase {

    public final ExtractSuccessActivity activity;

    public SuccessBaseHolder(ExtractSuccessActivity activity) {
        this.activity = activity;
    }
}
