package app.core3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import colors.ColorCompat;

import consent.ConsentChecker;

import drawables.DrawableUtils;

import pdf.reader.editor.office.R;

import app.permission.RomAdapterProvider;
import app.permission.RomPermissionAdapter;

public final class AdConsentHelper {
    public static ConsentChecker adManager = null;
    public static final int[] EMPTY_INTS = {};

    public static boolean canShowAds(Context context) {
        if (adManager == null) {
            RomPermissionAdapter adapter = RomAdapterProvider.selectAdapter();
            adManager = new ConsentChecker(adapter, 15);
        }
        ConsentChecker checker = adManager;
        int coppaConsentStatus = checker.source.getCoppaConsentStatus(checker.consentType, context);
        // 1 means granted, -1 means undecided and falls back to the default check
        if (coppaConsentStatus != 1) {
            return coppaConsentStatus == -1 && checker.hasDefaultConsent(context);
        }
        return true;
    }

    public static final class PermissionSlideContent extends com.moloco.sdk.internal.publisher.a_2 {
        public final Context context;

        public PermissionSlideContent(Context context) {
            this.context = context.getApplicationContext();
        }

        public final Drawable i() {
            return DrawableUtils.getDrawable(this.context, R.drawable.img_vector_fc_main_screen);
        }

        public final int j() {
            return ColorCompat.getColor(this.context, R.color.permission_slides_background);
        }

        public final String h() {
            return this.context.getString(R.string.app_name);
        }
    }
}
