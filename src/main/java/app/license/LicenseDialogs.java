/*
 * Builds the license-related dialogs and offers a helper that dismisses a dialog by fragment tag.
 * DowngradeDialog reads an int downgrade type from its arguments and maps it to a ProrationReason.
 * That reason picks both the message and the positive button, while the negative button is the
 * same in every case. PriceErrorDialog and BillingUnavailableDialog show a fixed title and message
 * with a close-only button. They are abstract so the host reacts through onDismissed after each
 * dismissal.
 */
package app.license;

import resources.DrawableUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.login.f_2;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import pdf.reader.editor.office.R;

import app.billing2.ProrationReason;


import app.webdialog.listeners.ResumeClickListener;

import app.webdialog.listeners.ActionDialogClickListener;

public final class LicenseDialogs {

	/**
	 * A missing tag does nothing. A ThinkDialogFragment closes through its own dismissSafely, and
	 * for any other fragment exceptions from dismiss are swallowed so the caller keeps running.
	 */
	public static void dismissDialogByTag(FragmentActivity activity, String tag) {
		DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		if (dialogFragment == null) {
			return;
		}

		if (dialogFragment instanceof ThinkDialogFragment) {
			((ThinkDialogFragment) dialogFragment).dismissSafely(activity);
		} else {
			try {
				dialogFragment.dismiss();
			} catch (Exception ignored) {
			}
		}
	}

	public static class DowngradeDialog extends BaseDialogFragment {
		/**
		 * UpgradeClickListener reads this value.
		 */
		public static final int DOWNGRADE_TYPE_DEFAULT;

		static {
			DOWNGRADE_TYPE_DEFAULT = 0;
		}

		@NonNull
		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			Bundle arguments = getArguments();

			// Bundle.getInt gives 0 for an absent key, so a missing type is matched as the value
			// 0.
			int downgradeTypeValue = arguments.getInt("downgradeType");
			ProrationReason downgradeType = ProrationReason.OTHER_REASON;
			// Linear search where the first reason with an equal value wins; if no value matches,
			// OTHER_REASON is kept.
			for (ProrationReason reason : ProrationReason.values()) {
				if (reason.value == downgradeTypeValue) {
					downgradeType = reason;
					break;
				}
			}

			String pausedProductId = getArguments().getString("paused_product_id");
			String title = getString(R.string.license_downgraded);
			String message;
			// EXPIRED and PAUSED each get their own message; every other reason, OTHER_REASON
			// included, shares the third.
			if (downgradeType == ProrationReason.SUBS_TO_FREE_EXPIRED) {
				message = getString(R.string.dialog_message_license_downgraded_play_subs_to_free);
			} else if (downgradeType == ProrationReason.SUBS_TO_FREE_PAUSED) {
				message = getString(R.string.dialog_message_license_paused_to_resume);
			} else {
				message = getString(R.string.dialog_message_license_downgraded_thinkstore_to_free);
			}

			Context context = getContext();
			BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(context);
			builder.titleImage = DrawableUtils.getDrawable(context, R.drawable.img_vector_dialog_title_license_free);
			builder.title = title;
			builder.message = message;
			// A PAUSED reason with an empty or null product id falls through to the upgrade
			// button, yet keeps the paused-to-resume message chosen above.
			if (downgradeType == ProrationReason.SUBS_TO_FREE_EXPIRED) {
				builder.setPositiveButton(R.string.renew, new UpgradeClickListener(this));
			} else if (downgradeType == ProrationReason.SUBS_TO_FREE_PAUSED && !TextUtils.isEmpty(pausedProductId)) {
				builder.setPositiveButton(R.string.dialog_button_resume, new ResumeClickListener(1, this, pausedProductId));
			} else {
				builder.setPositiveButton(R.string.upgrade_to_pro, new ActionDialogClickListener(this, 1));
			}

			// The negative button does not depend on the downgrade type.
			builder.setNegativeButton(R.string.downgrade_to_free, new f_2(this, 1));
			return builder.create();
		}
	}

	public static abstract class PriceErrorDialog extends BaseDialogFragment {
		@NonNull
		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getActivity());
			builder.setTitle(R.string.dialog_title_load_price_error);
			builder.setMessage(R.string.msg_price_load_error);
			// A null listener means the button only closes the dialog.
			builder.setPositiveButton(R.string.got_it, null);
			return builder.create();
		}

		@Override
		public final void onDismiss(@NonNull DialogInterface dialog) {
			// The superclass finishes its dismissal handling before the subclass callback runs.
			super.onDismiss(dialog);
			onDismissed();
		}

		public abstract void onDismissed();
	}

	public static abstract class BillingUnavailableDialog extends BaseDialogFragment {
		@NonNull
		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(this.getActivity());
			builder.setTitle(R.string.dialog_title_gp_billing_unavailable);
			builder.setMessage(R.string.dialog_message_gp_billing_unavailable);
			builder.setPositiveButton(R.string.got_it, null);
			return builder.create();
		}

		@Override
		public final void onDismiss(@NonNull DialogInterface dialog) {
			super.onDismiss(dialog);
			// As in PriceErrorDialog, onDismissed runs on every dismissal, not only after a button
			// tap.
			onDismissed();
		}

		public abstract void onDismissed();
	}
}
