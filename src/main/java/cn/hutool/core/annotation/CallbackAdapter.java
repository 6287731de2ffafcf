package cn.hutool.core.annotation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.hutool.core.lang.Filter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.inmobi.media.Q0;

import docreader.lib.main.ui.activity.ChristmasSaleActivity;
import docreader.lib.main.ui.activity.SuggestOneSaleActivity;
import docreader.lib.main.ui.activity.developer.LicenseDeveloperActivity;

import io.bidmachine.AdRequest;
import io.bidmachine.BidMachineFetcher;
import io.bidmachine.BidToken;
import io.bidmachine.Executable;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.p_2;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.utils.lazy.LazyValue;

import java.lang.annotation.Annotation;
import java.util.Set;
import java.util.function.Predicate;

import oc.g0_2;
import oc.h1_2;

/**
 * CallbackAdapter 按 kind 分派的回调适配器.
 */
public final class CallbackAdapter implements
	Filter<Object>,
	com.adtiny.core.c_2.a_2,
	be.q_2.b,
	be.q_2.a_2,
	SuccessContinuation,
	OnSuccessListener,
	lm.a_2.b,
	wp.c_2.a_2,
	NavigationView.b,
	os.e_2,
	yl.d_2.a_2,
	LazyValue,
	Executable,
	io.bidmachine.util.Executable,
	ListenerSet.IterationFinishedEvent,
	ListenerSet.Event {

	public final Object target;
	public final int kind;

	/**
	 * One instance serves many callback interfaces; methods that switch on kind pick a branch, the
	 * rest ignore kind and simply cast target to what they need.
	 */
	public CallbackAdapter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean accept(Object annotation) {
		// A non-annotation argument throws ClassCastException here, before the predicate runs.
		return ((Predicate<Object>)target).test((Annotation) annotation);
	}

	@Override
	public final void a(Object controller, be.k_2 task) {
		g0_2 player = (g0_2) target;
		h1_2.c_2 listener = (h1_2.c_2) controller;
		// getClass only forces a null check on target before the listener receives the new
		// wrapper.
		player.getClass();
		listener.A(new h1_2.b(task));
	}

	@Override
	public final void b(com.adtiny.core.b.c_2 ilrdSubPriceProcessor) {
		w6.b processor = (w6.b)target;
		ilrdSubPriceProcessor.f(processor);
	}

	/**
	 * 根据选中的操作执行对应的开发者选项.
	 *
	 * @param position the position
	 * @param action   the action
	 */
	@Override
	public final void h(int position, int action) {
		LicenseDeveloperActivity activity = (LicenseDeveloperActivity) target;
		int defaultOption = LicenseDeveloperActivity.BUTTON_ACTION_UNKNOWN;
		// Action 1 passes null for the default entry and the previous purchase data key, 2 and 3
		// open sale screens, and any other action does nothing; position is never read.
		switch (action) {
			case 1: {
				em.f_2.c();
				em.f_2.h("default", null);
				im.f_2.a.k(uk.b.a, "previous_active_purchase_data_default", null);
				return;
			}
			case 2: {
				Intent intent = new Intent(activity, SuggestOneSaleActivity.class);
				activity.overridePendingTransition(0, 0);
				activity.startActivity(intent);
				return;
			}
			case 3: {
				ChristmasSaleActivity.launch(activity, false);
				return;
			}
			default: {
				return;
			}
		}
	}

	@Override
	public final Task then(Object object) {
		switch (kind) {
			case 5: {
				// The do-while runs once; configs and metadata load together, and the continuation
				// runs on remoteConfig.c after both finish, whether they succeed or fail.
				do {
					yh.e_2 remoteConfig = (yh.e_2) target;
					Void ignore = (Void)object;
					Task<com.google.firebase.remoteconfig.internal.b> configs = remoteConfig.d.b();
					Task<com.google.firebase.remoteconfig.internal.b> metadata = remoteConfig.e.b();
					return Tasks.whenAllComplete(configs, metadata).continueWithTask(remoteConfig.c, new com.applovin.impl.mediation.n_2(remoteConfig,  configs,  metadata));
				} while (false);
			}
		}
		// Kinds other than 5 ignore the loaded configs and return target as an already completed
		// task.
		com.google.firebase.remoteconfig.internal.c_2.a_2 response = (com.google.firebase.remoteconfig.internal.c_2.a_2) target;
		com.google.firebase.remoteconfig.internal.b configs2 = (com.google.firebase.remoteconfig.internal.b)object;
		return Tasks.forResult(response);
	}

	@Override
	public final void execute(Object context) {
		// Kinds 16, 17 and 21 cast target differently; every other kind treats target as a set of
		// views and adds the argument.
		switch (kind) {
			case 16: {
				((ContextualData.ImpressionData.Builder)target).setImd((Integer) context);
				return;
			}
			case 17: {
				io.bidmachine.ads.networks.adaptiverendering.e_2.a((PrivacySheetParams)target, (Context) context);
				return;
			}
			case 21: {
				MraidAdView.e_2.b((MraidAdView.e_2)target, (String) context);
				return;
			}
		}
		((Set<View>)target).add((View) context);
	}

	@Override
	public final Object get() {
		// Kinds 14, 15, 18 and 19 each expect a different target; any other kind casts target to
		// WaterfallLoader, so a mismatched kind throws ClassCastException.
		switch (kind) {
			case 14: {
				return BidMachineFetcher.b((AdRequest)target);
			}
			case 15: {
				return io.bidmachine.g0_2.c((BidToken)target);
			}
			case 18: {
				return io.bidmachine.ads.networks.adaptiverendering.f_2.e((Rendering.Orientation)target);
			}
			case 19: {
				return InternalGAMAd.g((InternalGAMAd) target);
			}
		}
		return WaterfallLoader.a((WaterfallLoader) target);
	}

	@Override
	public final void invoke(Object player, FlagSet events) {
		p_2.b((p_2)target, (Player.Listener) player, events);
	}

	@Override
	public final void onSuccess(Object result) {
		Q0.a((dy.l_2) target, result);
	}

	@Override
	public final void invoke(Object player) {
		// Kind 4 only null-checks the listener and does nothing else; kinds other than 3 and 4
		// forward to p_2.d_2.b.
		switch (kind) {
			case 3: {
				((h1_2.c_2) player).h(((od.c_2) target));
				return;
			}
			case 4: {
				pc.b listener = (pc.b) player;
				listener.getClass();
				return;
			}
		}
		p_2.d_2.b((p_2.d_2) target, (Player.Listener) player);
	}
}
