/*
 * Acts as a go-between with the system prompt: onCreate asks for the permissions in the launching
 * intent, the answer arrives in onRequestPermissionsResult, and both paths end in sendResult,
 * which broadcasts and finishes.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;

import app.common.ThLogger;

/**
 * Asks the system for the runtime permissions in "key_permission_groups", then broadcasts the
 * outcome locally as "<package>.RUNTIME_PERMISSION_RESULT" (extras "permission_request_result",
 * "granted_runtime_permission", "denied_runtime_permission") and closes.
 */
public class RuntimePermissionRequestActivity extends AppCompatActivity {
    public static final ThLogger t = new ThLogger("RuntimePermissionRequestActivity");
    /**
     * Result callbacks with any other code are ignored, so this must match the code passed to
     * requestPermissions.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("key_permission_groups");
        // With nothing to ask, the outcome is reported at once with empty lists, so the result
        // flag is true.
        if (permissions == null || permissions.length == 0) {
            t.debug("No permission to request");
            sendResult(new ArrayList<>(), new ArrayList<>());
            return;
        }
        // After a recreation the request is already pending with the system, so asking again would
        // show the prompt twice; its result still arrives in onRequestPermissionsResult.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // An empty answer means the request was interrupted; every permission from the launching
        // intent then counts as denied, so the flag ends false.
        if (permissions.length == 0) {
            Collections.addAll(denied, getIntent().getStringArrayExtra("key_permission_groups"));
        }
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching result entry is treated as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        sendResult(granted, denied);
    }

    private void sendResult(ArrayList<String> granted, ArrayList<String> denied) {
        Intent result = new Intent(getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        // True only when nothing was denied; for example two granted and one denied gives false.
        result.putExtra("permission_request_result", denied.isEmpty());
        result.putStringArrayListExtra("granted_runtime_permission", granted);
        result.putStringArrayListExtra("denied_runtime_permission", denied);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
        // Zero animations make the activity close without a visible transition.
        overridePendingTransition(0, 0);
    }
}
