/*
 * Asks the user for a one-to-five star rating in a bottom sheet. maybeShow decides from stored
 * preference counters and remote config whether to show the sheet, and records the showing before
 * it opens it. onCreateView pairs each static star image with an animation view by position. It
 * attaches StarClickListener2 to the images and StarResetClickListener to the animation views.
 * Both listeners write the chosen count into the shared starCount field.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;

import app.checks.Checks;
import app.stream.operators.MappedStream;
import app.stream.operators.ToListStream;
import app.stream.source.SourceStream;
import app.ads.AppInfoHelper;
import config.RemoteConfig;
import prefs.AppPreferences;
import app.analytics.AnalyticsManager;
import app.ui.dialog.DelegatingDialogFragment;
import app.common.PreferenceStore;
import app.common.ThLogger;

import java.util.List;

import pdf.reader.editor.office.R;

public class RateBottomSheet extends DelegatingDialogFragment {

	public static final int DEFAULT_FLAG = STYLE_NORMAL;
	public View ratingBarView;
	/**
	 * 0 means no star has been chosen yet. The listeners set it to a value from 1 to 5, and
	 * tapping the star that is already chosen leaves it unchanged.
	 */
	public volatile int starCount = 0;

	/**
	 * Every check must pass in turn: the user has not opted out, the sheet has not been shown
	 * today, the show count is not above the limit, an operation has succeeded since the last
	 * interstitial, and enough operations have passed since the last prompt. If any check fails,
	 * the method returns without writing preferences.
	 */
	public static void maybeShow(@NonNull FragmentActivity activity)
	{
		ThLogger log = AppInfoHelper.logger;
		final PreferenceStore prefs = AppPreferences.store;
		boolean shouldShow = false;
		boolean neverShow = prefs.getBoolean(activity, "rate_never_show", false);

		if (neverShow)
		{
			log = AppInfoHelper.logger;
			log.debug("Already submit, never show rate dialog.");
		} else
		{
			long lastShowRateDialogTime = prefs.getLong(activity, "last_show_rate_time", 0L);

			if (DateUtils.isToday(lastShowRateDialogTime))
			{
				log = AppInfoHelper.logger;
				log.debug("Has shown rate dialog today");
			} else
			{
				long showRateDialogCount = prefs.getLong(activity, "show_rate_dialog_count", 0L);

				long maxCountConfig = RemoteConfig.getInstance().getLong(10L, "app", "ShowRateDialogMaxTimes");
				// The test is strictly greater, so with a limit of 10 a stored count of 10 still
				// passes and the sheet can show once more.
				if (showRateDialogCount > maxCountConfig)
				{
					log = AppInfoHelper.logger;
					log.debug("showRateDialogCount " + showRateDialogCount + " has reached max times.");
				} else
				{
					// Check operation count
					long currentOperationCount = prefs.getLong(activity, "operation_success_count", 0L);
					long operationCountWhenShowInterstitialAd = prefs.getLong(activity, "operation_count_when_show_interstitial_ad", 0L);

					// At least one successful operation must follow the count recorded when an
					// interstitial ad was shown: 6 against 7 passes, but 7 against 7 is skipped.
					if (operationCountWhenShowInterstitialAd < currentOperationCount)
					{
						long operateCountWhenShowRateStarDialog = prefs.getLong(activity, "operation_count_when_show_rate_dialog", 0L);
						long operationInterval = (long) RemoteConfig.getInstance().getLong(3L, "app", "ShowRateDialogOperationInterval");

						// Example with an interval of 3: 7 operations now and 4 at the last prompt
						// give 7 - 4 = 3, so the sheet shows; with 6 operations now it would not.
						shouldShow = currentOperationCount - operateCountWhenShowRateStarDialog >= operationInterval;

						log = AppInfoHelper.logger;
						StringBuilder formattedOperationCount = new StringBuilder();
						formattedOperationCount.append("operationSuccessCount ").append(currentOperationCount).append(" , operateCountWhenShowRateStarDialog ").append(operateCountWhenShowRateStarDialog);
						log.debug(formattedOperationCount.toString());
					} else
					{

						log = AppInfoHelper.logger;
						log.debug("current operation count has shown interstitial ad, skip rating");
					}
				}
			}
		}
		if (!shouldShow) return;
		// Update counters
		long currentOperationCount = prefs.getLong(activity, "operation_success_count", 0L);
		prefs.putLong(activity, "operation_count_when_show_rate_dialog", currentOperationCount);
		prefs.putLong(activity, "last_show_rate_time", System.currentTimeMillis());

		long rateCount = prefs.getLong(activity, "show_rate_dialog_count", 0L);
		prefs.putLong(activity, "show_rate_dialog_count", rateCount + 1L);

		// Show dialog
		RateBottomSheet sheet = new RateBottomSheet();
		sheet.showDialog(activity, "RateBottomSheet");
	}


	@Override
	public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
									   @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_bottom_sheet_rating, container);
		FragmentActivity activity = this.getActivity();

		if (activity != null)
		{
			TextView contentView = view.findViewById(R.id.tv_content);
			ratingBarView = view.findViewById(R.id.ratingBar);
			// Look up the star image views by id
			SourceStream starIds = SourceStream.fromArray(
					new Integer[]{R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5}
			);
			MappedStream starViewStream = new MappedStream<>(starIds, new cn.hutool.core.map.y_2(view, 25));
			Checks.verifyPositive(16, "capacityHint");
			// The star images keep id order, so index i in this list, in lottieViews, in
			// assetFolders and in animationFiles all refer to the i-th star.
			List<ImageView> starViews = (List) new ToListStream<>(starViewStream).blockingGet();

			// Lottie animations
			String[] animationFiles = new String[]{
					"lottie/rate/star1/data.json",
					"lottie/rate/star2/data.json",
					"lottie/rate/star3/data.json",
					"lottie/rate/star4/data.json",
					"lottie/rate/star5/data.json"
			};

			String[] assetFolders = new String[]{
					"lottie/rate/star1/images",
					"lottie/rate/star2/images",
					"lottie/rate/star3/images",
					"lottie/rate/star4/images",
					"lottie/rate/star5/images"
			};

			SourceStream lottieIds = SourceStream.fromArray(
					new Integer[]{R.id.lav_star_1, R.id.lav_star_2, R.id.lav_star_3, R.id.lav_star_4, R.id.lav_star_5}
			);
			MappedStream lottieViewStream = new MappedStream<>(lottieIds, new cn.hutool.core.lang.k_2(view, 26));
			Checks.verifyPositive(16, "capacityHint");
			final List<LottieAnimationView> lottieViews = (List) new ToListStream<>(lottieViewStream).blockingGet();


			final int starsReq = starViews.size();
			for (int i = 0; i < starsReq; ++i)
			{
				ImageView starIv = (ImageView) starViews.get(i);
				// Both listeners get the same lists and arrays, so a tap on an image and a tap on
				// an animation update one shared set of views.
				StarClickListener2 listener = new StarClickListener2(
						this, i, contentView, starViews, lottieViews,
						assetFolders, animationFiles);
				starIv.setOnClickListener((listener));

				LottieAnimationView lottieView = (LottieAnimationView) lottieViews.get(i);

				StarResetClickListener lsn = new StarResetClickListener(this, i, contentView, starViews, lottieViews, assetFolders, animationFiles);
				lottieView.setOnClickListener(lsn);

			}

			view.findViewById(R.id.btn_submit)
					.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 23));
		}
		return view;
	}

	public void onStart()
	{
		super.onStart();
		// onStart runs each time the sheet starts again, so the event can be sent more than once
		// for one sheet.
		AnalyticsManager.getInstance().sendEvent("shown_rate_stars", null);
	}

}
