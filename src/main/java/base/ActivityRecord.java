package base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.function.Consumer;

import app.activity.DialogManager;
import app.device.LocaleHelper;
import app.input.CallbackDispatcher;
import app.ui.ActivityRegistry;

/**
 * Base of every screen: keeps itself in the ActivityRegistry while alive, knows whether it is
 * paused, recreates itself on resume when asked to while paused (a language change), shows its
 * dialogs through a DialogManager, and asks for a runtime permission through permissionHelper,
 * handing the answer to resultConsumer once.
 */
public abstract class ActivityRecord extends AppCompatActivity {

    public DialogManager dialogManager;
    public boolean isPaused;
    public boolean pendingRecreate;
    public Consumer<Boolean> resultConsumer;
    public final ActivityResultLauncher<String> permissionHelper =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackDispatcher(this, 9));

    /**
     * The screen takes the language chosen in the app. It keeps the night mode it had, which
     * wrapContext clears: AppCompat recreates a started screen whose night mode differs from the app's.
     */
    @Override
    protected void attachBaseContext(Context base) {
        int uiMode = base.getResources().getConfiguration().uiMode;
        Context context = LocaleHelper.wrapContext(base);
        if (context != base) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.uiMode = uiMode;
            base.getResources().updateConfiguration(configuration, base.getResources().getDisplayMetrics());
            context = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogManager = new DialogManager(getSupportFragmentManager(), this, this);
        ActivityRegistry.getInstance().activities.add(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (pendingRecreate) {
            pendingRecreate = false;
            recreate();
        }
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ActivityRegistry.getInstance().activities.remove(this);
        super.onDestroy();
    }

    public final void dismissByTag(String tag) {
        if (dialogManager != null) {
            dialogManager.dismiss(tag);
        }
    }
}
