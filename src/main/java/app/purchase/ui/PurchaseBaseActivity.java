/*
 * Base activity for purchase screens that implements the purchase view callbacks a presenter
 * drives. onCreate registers an activity-result launcher, lets the subclass build its views, then
 * hands the subclass's sku config string to the presenter to load. The presenter then calls back
 * into the show and dismiss methods. Progress dialogs are fragments keyed by fixed tags, so the
 * matching dismiss methods can find them by tag. Billing-unavailable and price-error dialogs
 * finish the activity when dismissed.
 */
package app.purchase.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import app.activity.InitActivity;
import billing.BillingAvailability;
import billing.BillingServiceError;
import app.input.CallbackDispatcher;
import contract.PurchasePresenterContract;
import contract.PurchaseView;
import app.license.LicenseDialogs;
import app.webdialog.listeners.ResumeClickListener;
import app.billing2.ProrationReason;

import androidx.activity.result.contract.ActivityResultContracts;

import pdf.reader.editor.office.R;

public abstract class PurchaseBaseActivity<P extends PurchasePresenterContract> extends InitActivity<P> implements PurchaseView {
    public static final int DEFAULT_CODE = 0;
    /**
     * Assigned in onCreate, so it is null until creation runs; results from launched intents go to
     * a CallbackDispatcher.
     */
    public ActivityResultLauncher<Intent> intentLauncher;

    @Override
    public final void refreshingLicenseDismiss() {
        LicenseDialogs.dismissDialogByTag(this, "refreshing_license");
    }

    /**
     * Billing-unavailable dialog that closes the hosting screen when dismissed, so the user is not
     * left on a purchase screen with no billing.
     */
    public static class FinishActivityDialogFragment extends LicenseDialogs.BillingUnavailableDialog {
        @Override
        public final void onDismissed() {
            Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, and then there is nothing to
            // finish.
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    @Override
    @Nullable
    public String getPurchaseScene() {
        // Example: an extra of "promo" gives "default_promo", while a missing or empty extra gives
        // just "default".
        String callFrom = getIntent().getStringExtra("purchase_scene");
        return !TextUtils.isEmpty(callFrom)
                ? "default_" + callFrom : "default";
    }

    @Override
    public final void onBillingAvailabilityChecked(BillingAvailability billingAvailability) {
        // Only an unavailable billing service ends the screen, through the closing dialog; any
        // other result just shows a short "restore failed" toast.
        if (billingAvailability == BillingAvailability.BILLING_SERVICE_UNAVAILABLE) {
            new FinishActivityDialogFragment().show(this, "GPBillingUnavailableDialogFragment");
        } else {
            Toast.makeText(getApplicationContext(), R.string.restore_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void dismissConfirmingPurchaseDialog() {
        LicenseDialogs.dismissDialogByTag(this, "ConfirmingPurchaseDialogFragment");
    }

    public static class FinishActivityAlertFragment extends LicenseDialogs.PriceErrorDialog {
        @Override
        public final void onDismissed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    @Override
    public final void showPayFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showResumeDialog(String skuId) {
        // The dialog cannot be cancelled, so the user must pick Resume, which goes to a
        // ResumeClickListener built with this activity and the sku id, or Cancel, which just
        // closes it.
        Dialog dialog = new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.dialog_message_license_paused_to_resume).setPositiveButton(R.string.dialog_button_resume, new ResumeClickListener(1, this, skuId)).setNegativeButton(R.string.cancel, new DismissOnClickListener()).create();
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    @Override
    public final void showLicenseUpgraded() {
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showNoProPurchased() {
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showBillingError(BillingServiceError error) {
        // An unavailable service gets the dialog that finishes the screen; any other error gets
        // the price-error dialog, which also finishes it when dismissed.
        if (error == BillingServiceError.BILLING_SERVICE_UNAVAILABLE) {
            new FinishActivityDialogFragment().show(this, "GPBillingUnavailableDialogFragment");
        } else {
            new FinishActivityAlertFragment().show(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public final void showAlreadyPurchasedToast() {
        Toast.makeText(this, getString(R.string.dialog_message_already_purchase_iab_license), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showConfirmingPurchaseDialog() {
        // Showing is skipped while a fragment with this tag is still present, so repeated calls
        // never stack a second spinner; dismissConfirmingPurchaseDialog removes it by the same
        // tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ConfirmingPurchaseDialogFragment");
        if (fragment != null) {
            return;
        }

        ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder(this);
        String message = builder.context.getString(R.string.loading);
        builder.params.message = message;
        builder.build().show(this, "ConfirmingPurchaseDialogFragment");
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void dismissPreparingPurchaseDialog() {
        LicenseDialogs.dismissDialogByTag(this, "PreparingPurchaseDialogFragment");
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // registerForActivityResult has to run during creation, before the activity is started,
        // which is why it sits here and not in a later callback.
        intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 10));

        // Views are set up before the sku list loads, so presenter callbacks that touch the UI
        // find it built.
        setupViews();

        String skuConfig = getSkuListConfig();
        // A null or empty config is treated as a programming error and throws, so the screen fails
        // during creation instead of showing no products.
        if (TextUtils.isEmpty(skuConfig)) {
            throw new IllegalArgumentException("No sku list config json.");
        }
        P presenter = getPresenter();
        presenter.loadSkuList(skuConfig, true);
    }

    @Override
    public final void showRefreshingLicenseDialog() {
        // Unlike the preparing and confirming dialogs, this one is shown on each call without
        // checking for an existing fragment under its tag.
        ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder(this);
        String message = builder.context.getString(R.string.loading);
        builder.params.message = message;
        builder.build().show(this, "refreshing_license");
    }

    @Override
    public final void showPreparingPurchaseDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PreparingPurchaseDialogFragment");
        if (fragment != null) {
            return;
        }

        ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder(this);
        String message = builder.context.getString(R.string.loading);
        builder.params.message = message;
        builder.build().show(this, "PreparingPurchaseDialogFragment");
    }

    /**
     * Called from onCreate after the launcher is registered and before the sku list loads.
     */
    public abstract void setupViews();

    /**
     * Must return a non-empty string, or onCreate throws IllegalArgumentException.
     */
    public abstract String getSkuListConfig();

    @Override
    public final void onLicenseDowngraded(@NonNull String skuId, @NonNull ProrationReason reason) {
        Toast.makeText(this, R.string.license_downgraded, Toast.LENGTH_LONG).show();
        // The downgrade toast shows every time, but the resume prompt follows only when the
        // proration reason is SUBS_TO_FREE_PAUSED.
        if (reason == ProrationReason.SUBS_TO_FREE_PAUSED) {
            showResumeDialog(skuId);
        }
    }
}
