/*
 * Dispatches the callbacks of several screens: each method casts the owner to the screen its
 * callback belongs to and acts on it. Developer rows of the licence screen reach h through
 * onSettingsItemClick, which clears the stored purchase or opens a sale screen. A confirmed search
 * is added to the history and then filters the files. Drawer items open the store, the upgrade
 * page, the settings or a mail app, and the drawer closes only when an item was handled.
 */
package cn.hutool.core.annotation;

import docreader.lib.main.ui.activity.SearchActivity;
import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView;

import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.common.MainThread;
import app.license.purchase.LicenseManager;
import app.stamp.StampRepository;
import app.widget.ItemListView;
import ads2.PurchaseDataStore;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.SettingsActivity;
import pdf.reader.editor.office.R;
import ui.market.MarketLauncher;

import com.google.android.material.navigation.NavigationView;

import docreader.lib.main.ui.activity.ChristmasSaleActivity;
import docreader.lib.main.ui.activity.SuggestOneSaleActivity;
import docreader.lib.main.ui.activity.developer.LicenseDeveloperActivity;

/**
 * w_2 按 kind 分派的回调适配器.
 */
public final class w_2 implements
	ItemListView.OnItemClickListener,
	NavigationView.OnNavigationItemSelectedListener,
	StampRepository.StampChangeListener,
	PersistentSearchView.OnSearchConfirmedListener {

	/**
	 * The owner. No method checks kind before casting it, so pairing a callback with an owner of
	 * another screen type throws ClassCastException.
	 */
	public final Object b_3;
	public final int kind;

	public w_2(Object target, int kind) {
		this.kind = kind;
		this.b_3 = target;
	}

	/**
	 * 根据选中的操作执行对应的开发者选项.
	 *
	 * @param position the position
	 * @param action   the action
	 */
	public final void h(int position, int action) {
		LicenseDeveloperActivity activity = (LicenseDeveloperActivity) b_3;
		int defaultOption = LicenseDeveloperActivity.BUTTON_ACTION_UNKNOWN;
		switch (action) {
			// Action 1 writes null over both the "default" purchase and the saved previous
			// purchase data, so the app forgets the current purchase.
			case 1: {
				LicenseManager.getInstance();
				LicenseManager.savePurchase("default", null);
				PurchaseDataStore.profile.putString(MainThread.application, "previous_active_purchase_data_default", null);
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
			// Any other action, unknown ones included, does nothing.
			default: {
				return;
			}
		}
	}

	/**
	 * The search screen's confirmed query (kind 11): it joins the history and the files are
	 * filtered by it.
	 */
	@Override
	public final void onSearchConfirmed(PersistentSearchView searchView, String query) {
		SearchActivity activity = (SearchActivity) b_3;
		// The query reaches the presenter twice: it is stored in the history first and only then
		// used to filter the files.
		activity.getPresenter().addHistoryItem(query);
		activity.getPresenter().filterFiles(query);
	}

	@Override
	public final void onSettingsItemClick(int position, int id) {
		// The row id is passed on as the action, so a row with id 3 opens the Christmas sale
		// screen.
		h(position, id);
	}

	/**
	 * The main screen's drawer (kind 10): rate, remove ads, settings and mail; other items, such as
	 * the developer entry, fall through to their own intent.
	 */
	@Override
	public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
		MainActivity activity = (MainActivity) b_3;
		int id = item.getItemId();
		if (id == R.id.item_like) {
			MarketLauncher.openInMarket(activity, MarketLauncher.buildMarketUrl(0, activity.getPackageName()));
		} else if (id == R.id.item_remove_ads) {
			AppLicenseUpgradeActivity.launch(activity, "RemoveAdsButton");
		} else if (id == R.id.item_settings) {
			activity.startActivity(new Intent(activity, SettingsActivity.class));
		} else if (id == R.id.item_mail) {
			// ACTION_SENDTO with a bare "mailto:" URI offers only apps that handle mail, and no
			// recipient is filled in.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// With no mail app installed, false is returned and the drawer stays open.
				return false;
			}
		} else {
			return false;
		}
		// Only handled items get here; true marks the item as selected.
		activity.drawerLayout.closeDrawers();
		return true;
	}
}
