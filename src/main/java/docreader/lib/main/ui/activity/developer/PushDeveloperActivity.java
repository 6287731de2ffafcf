/*
 * Provides a developer screen with one toggle that subscribes the app to, or unsubscribes it from,
 * the "test" topic through the ReviewManager singleton. The chosen state is saved under
 * "subscribe_to_push_topic_test". When the screen opens, the toggle reads that preference, falling
 * back to whether the build is debug. The listener returns true for every click and acts only when
 * the toggle with id 100 switches.
 */
package docreader.lib.main.ui.activity.developer;

import android.os.Bundle;

import app.ads.AppInfoHelper;
import app.presenter.Presenter;

import com.google.android.material.datepicker.n_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import dp.BaseActivity;

import messaging.ReviewManager;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

public class PushDeveloperActivity extends BaseActivity<Presenter> {

    public final ThinkToggleItem.ToggleButtonClickListener toggleButtonClickListener = new ThinkToggleItem.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleButtonClicked(int groupPosition, boolean isActive) {
            // Returns true for every toggle click, whatever its position or state.
            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int groupPosition, boolean isActive) {
            // Only the toggle with id 100 is handled, and any other id is ignored.
            if (groupPosition == 100) {
                // The preference is written first, so the next time this screen opens, the toggle
                // starts in the state chosen here.
                AppPreferences.store.putBoolean(PushDeveloperActivity.this, "subscribe_to_push_topic_test", isActive);
                if (isActive) {
                    ReviewManager.getInstance(PushDeveloperActivity.this)
                            .subscribeTopic("test");
                } else {
                    ReviewManager.getInstance(PushDeveloperActivity.this)
                            .unsubscribeTopic("test");
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitleText("Push");
        titleConfigure.setBackButton(new n_2(this, 19));
        titleConfigure.refresh();

        List<ThinkItem> itemList = new ArrayList<>();

        // Before any choice is stored, the toggle starts on in debug builds and off in release
        // builds. That starting state alone makes no topic call.
        ThinkToggleItem diyToggleItem = new ThinkToggleItem(this, 100, "Subscribe to Topic Test",
                AppPreferences.store.getBoolean(
                        this, "subscribe_to_push_topic_test", AppInfoHelper.isDebug()
                )
        );
        diyToggleItem.setToggleButtonClickListener(toggleButtonClickListener);
        itemList.add(diyToggleItem);

        ThinkList thinkList = findViewById(R.id.tl_main);
        ThinkItemAdapter adapter = new ThinkItemAdapter(itemList);
        thinkList.setAdapter(adapter);

    }
}
