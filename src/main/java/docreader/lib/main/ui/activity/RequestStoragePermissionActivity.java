/*
 * Full-screen prompt for storage permission that closes itself as soon as the permission is
 * present: at creation, after any activity result, or on a granted permission result.
 * BackPressCallback swallows the back press, so the user leaves only through the on-screen buttons
 * or by granting. Callers open it through start, whose request code 199 lets them reload when it
 * returns.
 */
package docreader.lib.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.ActionClickListener;
import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import clicks.ViewClickListener;
import app.helpers.ExtractorProvider;
import app.presenter.Presenter;
import app.files2.FileUtils;

import pdf.reader.editor.office.R;

public class RequestStoragePermissionActivity extends BaseActivity<Presenter> {
    public static final int DEFAULT_CODE = 0;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RequestStoragePermissionActivity.class), 199);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result is checked regardless of its request code, since only the
        // permission state decides whether to close.
        if (FileUtils.hasStoragePermission(this)) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permission);
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback());
        if (FileUtils.hasStoragePermission(this)) {
            finish();
            return;
        }

        View continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(new ViewClickListener(this, 17));

        View skipButton = findViewById(R.id.skip);
        skipButton.setOnClickListener(new ActionClickListener(this, 18));
    }

    @Override
    public final void onStoragePermissionResult(boolean isGranted) {
        // Ignores results that arrive after the screen has begun closing; a denial leaves the
        // prompt open.
        if (isFinishing()) {
            return;
        }

        if (isGranted) {
            AnalyticsManager.EventParams eventRecord = ExtractorProvider.buildEntry("from", "RequestStoragePermissionActivity");
            AnalyticsManager.getInstance().sendEvent("acquire_storage_permission_success", eventRecord.map);
            finish();
        }
    }
}
