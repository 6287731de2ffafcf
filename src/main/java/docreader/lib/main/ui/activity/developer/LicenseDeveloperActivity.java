/*
 * Builds a developer screen that shows the cached license state and three action rows. onCreate
 * reads the purchase config stored under "default" from the LicenseManager singleton. When that
 * config exists, the screen shows whether it is active and whether a pro license is held. For
 * subscriptions it also shows start and end times taken from the config's JSON. The action rows
 * with ids 1, 2 and 3 all share one click listener, and the finished list is handed to the
 * ThinkList through a ThinkItemAdapter.
 */
package docreader.lib.main.ui.activity.developer;

import android.os.Bundle;

import app.billing2.PurchaseType;
import app.billing2.SkuConfig;
import app.license.purchase.LicenseManager;
import app.presenter.Presenter;

import cn.hutool.core.annotation.w_2;

import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import dp.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pdf.reader.editor.office.R;

import com.welvelix.common.ui.thinklist.InfoItem;
import com.welvelix.common.ui.thinklist.TextItem;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

public class LicenseDeveloperActivity extends BaseActivity<Presenter> {
    public static final int BUTTON_ACTION_UNKNOWN = 0;

    public LicenseManager licenseManager;
    /**
     * The same instance is attached to all three action rows built in onCreate.
     */
    public final w_2 itemClickListener = new w_2(this, 12);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_simple_developer);
        // Assigned before any read below, since every status row depends on it.
        licenseManager = LicenseManager.getInstance();

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitleText("Ads");
        titleConfigure.setBackButton(new n_2(this, 18));
        titleConfigure.refresh();

        List<ThinkItem> itemList = new ArrayList<>();
        SkuConfig config = licenseManager.getPurchase("default");
        // With no stored config, the screen shows only the three action rows.
        if (config != null) {
            InfoItem aboAdsItem = new InfoItem(this, "License Status",
                    config.isActive() ?
                            "Active" :
                            "Inactive");
            itemList.add(aboAdsItem);

            InfoItem isProLicenseItem = new InfoItem(this, "is Pro License",
                    licenseManager.hasLicense() ?
                            "YES" :
                            "NO");
            itemList.add(isProLicenseItem);

            // Only subscription purchases carry a start and end time, so other purchase types skip
            // this row.
            if (config.getSkuType() == PurchaseType.SUBS) {
                String timestamp = System.currentTimeMillis() + "";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒", Locale.getDefault());
                Date date = new Date(Long.parseLong(timestamp));
                System.out.println(simpleDateFormat.format(date));

                // The JSON stores seconds and SimpleDateFormat needs milliseconds, so 1700000000
                // becomes 1700000000000. Under org.json's optLong, a missing key yields 0, which
                // formats as the epoch start.
                long checkTime = config.json.optLong("purchase_timestamp") * 1000;
                String checkTimeString = simpleDateFormat.format(checkTime);

                // Same seconds-to-milliseconds conversion as the start time, with the same 0
                // result for a missing key.
                long expireTime = config.json.optLong("expires_timestamp") * 1000;
                String expireTimeString = simpleDateFormat.format(expireTime);

                // Puts start and end on separate lines, with a "-" line between them.
                InfoItem subTerm = new InfoItem(this, "Sub start & end time", checkTimeString + "\n-\n" + expireTimeString);
                itemList.add(subTerm);
            }
        }

        // The ids 1, 2 and 3 passed here are the only thing that tells the three rows apart inside
        // the shared listener.
        TextItem clearPurchaseData = new TextItem(this, 1, "Clear Cached license");
        clearPurchaseData.setThinkItemClickListener(itemClickListener);
        itemList.add(clearPurchaseData);

        TextItem showOneTimeDiscount = new TextItem(this, 2, "Show One-time Discount");
        showOneTimeDiscount.setThinkItemClickListener(itemClickListener);
        itemList.add(showOneTimeDiscount);

        TextItem showChristmas = new TextItem(this, 3, "Show Christmas Sale");
        showChristmas.setThinkItemClickListener(itemClickListener);
        itemList.add(showChristmas);

        ThinkList thinkList = findViewById(R.id.tl_main);
        // Rows appear in the order they were added: status rows first, when present, then the
        // actions.
        ThinkItemAdapter thinkListAdapter = new ThinkItemAdapter(itemList);
        thinkList.setAdapter(thinkListAdapter);

    }

}
