/*
 * Shows a developer list of permission and settings rows, ids 105 to 112, that all share one click
 * listener. Some rows appear only on newer Android levels: 109 and 110 need Android 11 (R), and
 * 112 needs Android 12 (S). onActivityResult reports results for request codes 101 and 102 through
 * toasts. For code 101 it reads the result code, while for code 102 it asks PowerManager directly
 * whether the app is now exempt from battery optimizations.
 */
package docreader.lib.main.ui.activity.developer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.common.ThLogger;
import app.permission.PermissionHelper;

import cn.hutool.core.io.b;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import dp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

import com.welvelix.common.ui.thinklist.TextItem;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

public class PermissionsDeveloperActivity extends BaseActivity {

    /**
     * The same instance is attached to every row below, and each row is identified by its numeric
     * id.
     */
    public final b itemClickListener = new b(this, 13);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_simple_developer);


        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitleText("Permissions");
        titleConfigure.setBackButton(new e_2(this, 20));
        titleConfigure.refresh();

        List<ThinkItem> itemList = new ArrayList<>();

        TextItem itemFloatingWindow = new TextItem(this, 105, "Floating Window");
        itemFloatingWindow.setThinkItemClickListener(itemClickListener);
        itemList.add(itemFloatingWindow);

        TextItem manageAllUsageAccess = new TextItem(this, 106, "All Usage Access");
        manageAllUsageAccess.setThinkItemClickListener(itemClickListener);
        itemList.add(manageAllUsageAccess);

        TextItem managePackageUsageAccess = new TextItem(this, 107, "Usage Access");
        managePackageUsageAccess.setThinkItemClickListener(itemClickListener);
        itemList.add(managePackageUsageAccess);

        TextItem manageNotificationAccess = new TextItem(this, 108, "Notification Access");
        manageNotificationAccess.setThinkItemClickListener(itemClickListener);
        itemList.add(manageNotificationAccess);

        // This row is only offered on API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            TextItem manageExternalStorage = new TextItem(this, 109, "Manage All Files Access");
            manageExternalStorage.setThinkItemClickListener(itemClickListener);
            itemList.add(manageExternalStorage);
        }

        // This row, labelled "Clear App Cache" with id 110, is also limited to API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            TextItem installFromUnknownSources = new TextItem(this, 110, "Clear App Cache");
            installFromUnknownSources.setThinkItemClickListener(itemClickListener);
            itemList.add(installFromUnknownSources);
        }

        TextItem ignoreBatteryOptimizations = new TextItem(this, 111, "Ignore Battery Optimization");
        ignoreBatteryOptimizations.setThinkItemClickListener(itemClickListener);
        itemList.add(ignoreBatteryOptimizations);

        // This row is only offered on API 31 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TextItem exactAlarmPermission = new TextItem(this, 112, "Exact Alarm");
            exactAlarmPermission.setThinkItemClickListener(itemClickListener);
            itemList.add(exactAlarmPermission);
        }

        ThinkList thinkList = findViewById(R.id.tl_main);
        ThinkItemAdapter adapter = new ThinkItemAdapter(itemList);
        thinkList.setAdapter(adapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 101 and 102 are handled here. Any other request code reaches only the
        // superclass.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 102) {
            ThLogger log = PermissionHelper.log;
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            String packageName = getPackageName();
            // The outcome is decided from the current exemption state, and resultCode is ignored
            // for this request.
            boolean isIgnore = powerManager.isIgnoringBatteryOptimizations(packageName);
            if (isIgnore) {
                Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
