/*
 * Builds a settings screen with two lists: one toolbar row whose value text is refreshed on every
 * start, and one switch for new-document alerts. onCreate creates both lists and keeps the toolbar
 * adapter in a field, so onStart can find the toolbar row again by its id and write its on or off
 * label. Flipping the alert switch stores the new state under a preferences key. It then sends a
 * notification_toggle analytics event that names the alert type and the direction.
 */
package docreader.lib.main.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.t_2;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.TextItem;
import pdf.reader.editor.office.R;
import app.presenter.Presenter;

public class NotificationSettingActivity extends BaseActivity<Presenter> {
    public static final int defaultType = 0;

    /**
     * Kept after onCreate so onStart can search the toolbar rows again; onStart depends on
     * onCreate having assigned it first, which the activity lifecycle guarantees.
     */
    public ThinkItemAdapter toolbarAdapter;
    /**
     * Row ids: onStart finds the toolbar row by 99, and the switch listener persists a change only
     * when it receives 101.
     */
    private static final int TOOL_BAR_ITEM_ID_1 = 99;
    private static final int ALERTS_ITEM_ID_1 = 101;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_setting);

        // Init title
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_notification_setting);
        configure.setBackButton(v -> finish());
        titleBar.elevation = 0.0F;
        configure.refresh();


        List<ThinkItem> toolbarItemList = new ArrayList<>();
        // The row is created with no value; onStart fills in the value, so the text reflects the
        // setting each time the screen becomes visible.
        TextItem modeItem1 = new TextItem(this, TOOL_BAR_ITEM_ID_1, getString(R.string.title_toolbar));
        // itemClickListener is a field initialised when the activity is constructed, before
        // onCreate runs, so it is already non-null here.
        modeItem1.setThinkItemClickListener(itemClickListener);
        toolbarItemList.add(modeItem1);


        toolbarAdapter = new ThinkItemAdapter(toolbarItemList);
        ThinkList toolbarThinkList = findViewById(R.id.tl_toolbar);
        toolbarThinkList.setAdapter(toolbarAdapter);

        List<ThinkItem> alertsItemList = new ArrayList<>();

        ThinkToggleItem newDocuments = new ThinkToggleItem(this, ALERTS_ITEM_ID_1, getString(R.string.alerts_title_notify_new_documents), com.moloco.sdk.internal.scheduling.a_2.f(this));
        newDocuments.setComment(getString(R.string.alerts_msg_notify_new_documents));
        // Switch changes go to alertToggleListener, which writes the preference and reports the
        // change to analytics.
        newDocuments.setToggleButtonClickListener(alertToggleListener);
        alertsItemList.add(newDocuments);

        ThinkList alertsThinkList = findViewById(R.id.tl_alerts);
        alertsThinkList.setAdapter(new ThinkItemAdapter(alertsItemList));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The row is looked up through the adapter's current items by id 99 rather than through a
        // stored reference.
        List<ThinkItem> itemList = this.toolbarAdapter.items;

        TextItem toolbarItme1 = (TextItem) (itemList == null
                ? null
                : itemList.stream()
                        .filter(i -> i.getId() == TOOL_BAR_ITEM_ID_1)
                        .findFirst().orElse(null));


        // The label is one of the list's shared "on" and "off" strings, chosen by the boolean
        // check. It is recomputed on every start, so it is current again after the user returns
        // from another screen.
        toolbarItme1.setValue(t_2.c(this) ? this.getString(R.string.th_thinklist_item_toggle_on) : this.getString(R.string.th_thinklist_item_toggle_off));


    }

    public final cn.hutool.core.text.csv.b itemClickListener = new cn.hutool.core.text.csv.b(this, 18);


    public final ThinkToggleItem.ToggleButtonClickListener alertToggleListener = new ThinkToggleItem.ToggleButtonClickListener() {
        @Override
        public boolean onToggleButtonClicked(int itemId, boolean isChecked) {
            // Accepts every click, whatever the id or state.
            return true;
        }

        @Override
        public void onToggleButtonSwitched(int itemId, boolean isChecked) {
            // An id other than 101 is still reported, with the type "Unknown Type", but nothing is
            // stored for it.
            String keyParam = "Unknown Type";
            if (itemId == ALERTS_ITEM_ID_1) {
                // Persists the new state under remind_new_documents_enabled before the analytics
                // event is built.
                com.moloco.sdk.internal.scheduling.a_2.a.putBoolean(NotificationSettingActivity.this, "remind_new_documents_enabled", isChecked);
                keyParam = "New Documents";
            }
            AnalyticsManager analytics = AnalyticsManager.getInstance();

            AnalyticsManager.EventParams ep = new AnalyticsManager.EventParams();
            ep.putString("toggle", isChecked ? "on" : "off");
            ep.putString("notification_type", keyParam);
            // Example: turning the new-documents switch off sends notification_toggle with
            // toggle=off and notification_type=New Documents.
            analytics.sendEvent("notification_toggle", ep.map);
        }
    };

}
