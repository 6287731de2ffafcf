/*
 * Builds a list of toggle rows from stored boolean preferences and writes each switch straight
 * back under the same key, with this activity as the one listener for every toggle. The row ids
 * link a toggle to its key: addToggle assigns the id and onToggleButtonSwitched maps it back, so
 * the two tables must stay in step. Changing the test-ads switch commits and then ends the
 * process.
 */
package docreader.lib.ads;

import android.os.Bundle;
import android.os.Process;

import com.adtiny.core.AdsProvider;
import com.welvelix.common.ui.thinklist.TextItem;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.common.PreferenceStore;
import dp.BaseActivity;
import pdf.reader.editor.office.R;
import prefs.AppPreferences;

/**
 * Developer screen for ads: switches for the ad debug settings (kept in the app's preferences,
 * where the ad core and the consent check read them) and an entry that opens the ad provider's
 * own debug tool. Opened from the developer screen, item 108.
 */
public class AdsDebugActivity extends BaseActivity implements ThinkToggleItem.ToggleButtonClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar.Configure titleConfigure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleConfigure.setTitleText("Ads Debug");
        titleConfigure.setBackButton(view -> finish());
        titleConfigure.refresh();

        PreferenceStore prefs = AppPreferences.store;
        List<ThinkItem> itemList = new ArrayList<>();
        // Each toggle starts from its stored value, off when the key was never written; ids 1 to 4
        // and 11 must match the cases in onToggleButtonSwitched.
        addToggle(itemList, 1, "Disable Ads", prefs.getBoolean(this, "is_ads_disabled", false));
        addToggle(itemList, 2, "Show Ads for Pro Users", prefs.getBoolean(this, "show_ads_for_pro_users", false));
        addToggle(itemList, 3, "Test Ads", prefs.getBoolean(this, "is_test_ads_enabled", false));
        addToggle(itemList, 4, "Ignore Ads Interval", prefs.getBoolean(this, "ignore_ads_interval", false));
        addToggle(itemList, 11, "Test UMP", prefs.getBoolean(this, "is_test_ump_enabled", false));

        // Id 12 is a plain text row rather than a toggle, so it never reaches
        // onToggleButtonSwitched.
        TextItem debugToolItem = new TextItem(this, 12, "Open Ads Debug Tool");
        debugToolItem.setThinkItemClickListener((position, id) -> {
            // Without a provider set up there is no tool to open.
            AdsProvider provider = com.adtiny.core.b.e().c;
            if (provider != null) {
                provider.openDebugTool(this);
            }
        });
        itemList.add(debugToolItem);

        ThinkList thinkList = findViewById(R.id.tl_main);
        thinkList.setAdapter(new ThinkItemAdapter(itemList));
    }

    private void addToggle(List<ThinkItem> itemList, int id, String title, boolean on) {
        ThinkToggleItem item = new ThinkToggleItem(this, id, title, on);
        // Registering this activity here is what routes every switch to onToggleButtonSwitched.
        item.setToggleButtonClickListener(this);
        itemList.add(item);
    }

    @Override
    public final void onToggleButtonSwitched(int id, boolean isOn) {
        PreferenceStore prefs = AppPreferences.store;
        // An id with no case here writes nothing.
        switch (id) {
            case 1:
                prefs.putBoolean(this, "is_ads_disabled", isOn);
                break;
            case 2:
                prefs.putBoolean(this, "show_ads_for_pro_users", isOn);
                break;
            case 3:
                prefs.putBoolean(this, "is_test_ads_enabled", isOn);
                // Committed before the process ends, so the ad SDKs start again with the test
                // setting.
                prefs.commit(this);
                // Ends this app's own process right after the commit, without finishing the
                // activity first.
                Process.killProcess(Process.myPid());
                break;
            case 4:
                prefs.putBoolean(this, "ignore_ads_interval", isOn);
                break;
            case 11:
                prefs.putBoolean(this, "is_test_ump_enabled", isOn);
                break;
            default:
                break;
        }
    }
}
