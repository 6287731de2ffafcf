/*
 * Decides whether permission 15 counts as granted by asking a ROM-specific adapter, and falls back
 * to the platform's all-files-access check when the adapter reports -1. The adapter is chosen once
 * and kept in a static field shared by all callers. The nested class supplies the icon, background
 * color and title for a permission slide from app resources.
 */
package app.core3;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.graphics.drawable.Drawable;

import compat.ColorCompat;

import androidx.appcompat.content.res.AppCompatResources;

import pdf.reader.editor.office.R;

import app.permission.RomAdapterProvider;
import app.permission.RomPermissionAdapter;
import rom.RomConfig;

public final class AdConsentHelper {
    public static RomPermissionAdapter adManager = null;
    public static final int[] EMPTY_INTS = {};

    public static boolean canShowAds(Context context) {
        // The adapter is selected on the first call only, and later calls reuse it.
        if (adManager == null) {
            adManager = RomAdapterProvider.selectAdapter();
        }
        // Permission 15 is the all-files access.
        int coppaConsentStatus = adManager.checkPermissionState(15, context);
        // 1 means granted, -1 means undecided and falls back to the default check
        if (coppaConsentStatus != 1) {
            // Any state other than 1 or -1, such as 0, yields false without asking the system.
            return coppaConsentStatus == -1 && hasDefaultConsent(context);
        }
        return true;
    }

    /** The system's own answer: all-files access granted (Android 11 and later). */
    public static boolean hasDefaultConsent(Context context) {
        // The SDK check short-circuits first, so Environment.isExternalStorageManager, which
        // exists from API 30, is not called on older devices; those simply get true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    public static final class PermissionSlideContent extends RomConfig {
        public final Context context;

        public PermissionSlideContent(Context context) {
            // Keeping the application context means the slide holds no reference to a short-lived
            // activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public final Drawable getIcon() {
            return AppCompatResources.getDrawable(this.context, R.drawable.img_vector_fc_main_screen);
        }

        @Override
        public final int getBackgroundColor() {
            return ColorCompat.getColor(this.context, R.color.permission_slides_background);
        }

        @Override
        public final String getTitle() {
            return this.context.getString(R.string.app_name);
        }
    }
}
