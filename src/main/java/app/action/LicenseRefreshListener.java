/*
 * Turns license refresh results into messages on the main view. A failure is only logged. A
 * successful refresh shows a downgrade notice with a reason and the message, or an upgrade notice,
 * depending on the change type. Any other change type shows nothing.
 */
package app.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import docreader.lib.main.ui.presenter.MainPresenter;

import app.license.LicenseRefreshCallback;

import app.billing2.ChangeType;
import app.billing2.ProrationReason;

import contract.MainView;

public final class LicenseRefreshListener implements LicenseRefreshCallback {
    public final MainPresenter presenter;

    public LicenseRefreshListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRefreshLicenseFailed(int errorCode, @NonNull String productId, @Nullable String errorMsg) {
        MainPresenter.log.debug("==> onRefreshLicenseFailed, skuGroup: " + productId + ", errorCode:" + errorCode);
    }

    @Override
    public final void onRefreshLicense(@NonNull String productId, @NonNull ChangeType changeType, @Nullable String message) {
        MainView view = (MainView) presenter.view;
        // Without an attached view the result is dropped.
        if (view == null) {
            return;
        }

        boolean isDowngrade = isDowngrade(changeType);
        if (isDowngrade) {
            ProrationReason prorationReason;
            // The reason is picked by the constant's ordinal position, not its name, so reordering
            // ChangeType changes which reason is shown; an ordinal outside 1 to 3 falls back to
            // OTHER_REASON.
            switch (changeType.ordinal()) {
                case 1:
                    prorationReason = ProrationReason.LIFE_TIME_TO_FREE;
                    break;
                case 2:
                    prorationReason = ProrationReason.SUBS_TO_FREE_PAUSED;
                    break;
                case 3:
                    prorationReason = ProrationReason.SUBS_TO_FREE_EXPIRED;
                    break;
                default:
                    prorationReason = ProrationReason.OTHER_REASON;
                    break;
            }
            view.showDowngrade(prorationReason, message);
        } else {
            boolean isUpgrade = (changeType == ChangeType.UPGRADE);
            if (isUpgrade) {
                view.showUpgrade();
            }
        }
    }

    /**
     * True for the four downgrade change types and false for every other type, UPGRADE included.
     */
    private boolean isDowngrade(ChangeType changeType) {
        switch (changeType) {
            case DOWNGRADE_LIFE_TIME_TO_FREE:
            case DOWNGRADE_SUBS_EXPIRED:
            case DOWNGRADE_SUBS_PAUSED:
            case DOWNGRADE_OTHER_REASON:
                return true;
        }
        return false;
    }
}
