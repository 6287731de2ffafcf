/*
 * Builds a debug list with two tappable text rows and one toggle row. Each row is built with one
 * of the item id constants. Both text rows share itemClickListener, while the toggle uses
 * toggleClickListener. The toggle's starting state is read from the PurchaseDataStore profile and
 * defaults to false.
 */
package com.welvelix.license.ui.activity;

import android.os.Bundle;

import app.activity.InitActivity;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import app.input.CallbackDispatcher;

import java.util.ArrayList;
import java.util.List;

import com.welvelix.common.ui.thinklist.TextItem;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

import app.presenter.Presenter;

import pdf.reader.editor.office.R;

import ads2.PurchaseDataStore;

public class LicenseDebugActivity extends InitActivity<Presenter> {

    public static final int DEFAULT_CODE = 0;

    /**
     * Distinct ids handed to each row in initListItems.
     */
    private static final int ITEM_ID_DEMO_PURCHASE = 3;
    private static final int ITEM_ID_CONSUME_ALL_IN_APP_PURCHASES = 1;
    private static final int ITEM_ID_OPEN_CHECK_DOWNGRADE = 2;

    /**
     * Both listeners are built once with this activity and reused by every row they serve.
     */
    public final cn.hutool.core.io.watch.a_2 itemClickListener = new cn.hutool.core.io.watch.a_2(this, 14);

    public final CallbackDispatcher toggleClickListener = new CallbackDispatcher(this, 11);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_license_debug);

        // Init title bar
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleText("App License Debug");
        titleBarConfigure.setBackButton(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 9));
        titleBarConfigure.refresh();

        // Rows are built after setContentView, since initListItems looks up tlv_data in that
        // layout.
        initListItems();
    }

    public void initListItems() {
        List<ThinkItem> thinkItemList = new ArrayList<>();

        TextItem demoPurchaseItem = new TextItem(this, ITEM_ID_DEMO_PURCHASE,
                "Open demo purchase page");
        demoPurchaseItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(demoPurchaseItem);

        TextItem consumeItem = new TextItem(this, ITEM_ID_CONSUME_ALL_IN_APP_PURCHASES,
                "Consume all in app purchases");
        consumeItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(consumeItem);

        // The key is read exactly as written, including its trailing space, so whatever stores
        // this flag must use the identical string. A missing value yields false.
        boolean checkDowngrade = PurchaseDataStore.profile.getBoolean(this, "always_check_license_when_enter_main_ui ", false);
        ThinkToggleItem checkDowngradeToggle = new ThinkToggleItem(this, ITEM_ID_OPEN_CHECK_DOWNGRADE, "Always Check Downgrade When Enter Main UI", checkDowngrade);
        checkDowngradeToggle.setToggleButtonClickListener(toggleClickListener);
        thinkItemList.add(checkDowngradeToggle);


        ThinkItemAdapter dataAdapter = new ThinkItemAdapter(thinkItemList);
        ThinkList takeContactsThinkList = findViewById(R.id.tlv_data);
        // Existing child views are cleared before the new adapter is attached, so a rebuild starts
        // from an empty list.
        takeContactsThinkList.removeAllViews();
        takeContactsThinkList.setAdapter(dataAdapter);
    }
}
