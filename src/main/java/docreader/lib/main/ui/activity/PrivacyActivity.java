/*
 * Shows a privacy list with two rows: one that opens the privacy policy and one switch that allows
 * user-data collection. The switch starts from the stored is_collect_user_data_allowed value,
 * which is true when nothing is stored. Each row passes its events to a listener field built with
 * this activity.
 */
package docreader.lib.main.ui.activity;

import android.os.Bundle;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import dp.BaseActivity;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.TextItem;
import pdf.reader.editor.office.R;
import app.presenter.Presenter;
import app.screen.CallbackAdapter;
import prefs.AppPreferences;

public class PrivacyActivity extends BaseActivity<Presenter> {
    public static final int defaultType = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.privacy);
        configure.setBackButton(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 17));
        configure.refresh();
        setupList();

    }

    public final void setupList() {
        List<ThinkItem> itemList = new ArrayList<>();

        TextItem noticeItem = new TextItem(this, 1, getString(R.string.privacy_policy));
        // The policy row takes allowCollectListener, and the switch below takes itemClickListener.
        noticeItem.setThinkItemClickListener(allowCollectListener);
        itemList.add(noticeItem);

        ThinkToggleItem cloudToggleItem = new ThinkToggleItem(this, 2, getString(R.string.desc_allow_collect_user_data),
                AppPreferences.store.getBoolean(this, "is_collect_user_data_allowed", true));
        cloudToggleItem.setComment(getString(R.string.desc_allow_collect_user_data_details));
        cloudToggleItem.setToggleButtonClickListener(itemClickListener);
        itemList.add(cloudToggleItem);

        ThinkList thinkList = this.findViewById(R.id.tl_list);
        thinkList.setAdapter(new ThinkItemAdapter(itemList));
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate calls setupList, so
     * both listeners exist by the time they are attached.
     */
    public final CallbackAdapter allowCollectListener =  new CallbackAdapter(this, 13);;

    public final cn.hutool.core.io.b itemClickListener =
            new cn.hutool.core.io.b(this, 12);
}
