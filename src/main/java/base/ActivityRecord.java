package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.DialogManager;
import app.ui.ActivityRegistry;

/**
 * Base of every screen: keeps itself in the ActivityRegistry while alive, knows whether it is
 * paused, recreates itself on resume when asked to while paused (a language change), and shows
 * its dialogs through a DialogManager.
 */
public abstract class ActivityRecord extends AppCompatActivity {

    public DialogManager dialogManager;
    public boolean isPaused;
    public boolean pendingRecreate;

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
