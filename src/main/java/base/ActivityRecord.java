package base;

import android.content.Context;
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

    /** The screen takes the language chosen in the app. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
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
