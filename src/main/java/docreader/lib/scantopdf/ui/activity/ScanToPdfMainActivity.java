/*
 * Creates a document-scanning session the moment the activity opens and hands the outcome to task
 * listeners. onCreate builds ScannerOptions and logs a UI-create event. It then runs three gates
 * inside a labeled block: device RAM, Play services version, and whether the Play services
 * scanning activity resolves. Each failed gate logs a failure code and yields a failed Task with a
 * ScanException; passing every gate yields a Task holding the IntentSender of a PendingIntent that
 * opens the delegate scanning activity. scanPdf is the static follow-up that registers a produced
 * file with the media scanner, or finishes the screen when storage permission is missing.
 */
package docreader.lib.scantopdf.ui.activity;

import adtype.AdType;
import dp.BaseActivity;
import app.common.ThLogger;
import androidx.activity.result.contract.ActivityResultContracts;
import app.dispatch4.SwitchDispatcher;
import docscan.ScannerOptions;
import docscanner.DocumentScannerClient;
import docscanner.ScanCallbacksBinder;
import errors.ScanException;
import app.files2.FileUtils;
import app.input.CallbackDispatcher;
import mediascan.ScanCompletedListener;
import modules.ScannerFeatures;
import modules.ScannerModuleApi;
import app.presenter.Presenter;
import app.text.StringBuilders;
import app.util.AppConfig;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzd;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmk;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzml;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmm;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zznu;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzrc;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzrn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import java.io.File;
import java.util.Arrays;

import pdf.reader.editor.office.R;

public class ScanToPdfMainActivity extends BaseActivity<Presenter> {
    public static final ThLogger logger = new ThLogger("ScanToPdfMainActivity");

    /**
     * Registered in onCreate before any scanning work, which the Activity Result API requires:
     * registration has to happen while the activity is still being created.
     */
    public ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;
    /**
     * Main-thread handler created in onCreate; nothing in this class posts to it.
     */
    public Handler handler;

    @Override
    public final void finish() {
        // Passing 0 for both animations closes the screen without a transition; onCreate does the
        // same on entry.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_to_pdf_main);
        overridePendingTransition(0, 0);

        intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new CallbackDispatcher(this, 15));
        handler = new Handler(Looper.getMainLooper());

        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        int[] formats = {102};
        // The condition is the constant true, so this check always passes.
        Preconditions.checkArgument(true, "moreFormats cannot be null");
        (builder.resultFormats = Arrays.copyOf(formats, 2))[1] = 101;
        builder.galleryImportAllowed = true;
        builder.enableAllNewFeatures = true;
        builder.filterAllowed = true;
        builder.shadowRemovalAllowed = true;
        builder.stainRemovalAllowed = true;
        ScannerOptions options = new ScannerOptions(builder);
        DocumentScannerClient scanner = new DocumentScannerClient(options);

        // Both timestamps are taken once, before any check, and every logFailure call below
        // receives the same pair.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        Context applicationContext = getApplicationContext();
        zzmm eventBuilder = new zzmm();
        zznu optionsInfo = new zznu();
        optionsInfo.zze(scanner.appInfo);
        eventBuilder.zzc(optionsInfo.zzg());
        zzrc event = zzrn.zze(eventBuilder);
        zzml eventType = zzml.ON_DEVICE_DOCUMENT_SCANNER_UI_CREATE;

        // The UI-create event is logged before the checks, so it is recorded even when a later
        // check fails.
        scanner.eventLogger.zzc(event, eventType);
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService("activity");
        // Left null only when every check passes; each failing branch assigns a failed Task and
        // breaks out of the labeled block.
        Task task;
        check:
        {
            // The scanner needs at least 1.7 GB of RAM.
            if (activityManager != null) {
                // Reached only when an ActivityManager exists; a null manager skips the RAM check
                // entirely and moves on to the module install.
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // totalMem is in bytes and is divided by 1024 three times to get gigabytes:
                // 2147483648 bytes gives 2.0 and passes, while 1610612736 gives 1.5 and fails the
                // 1.7 limit.
                float totalRamGb = memoryInfo.totalMem / 1024.0f / 1024.0f / 1024.0f;
                String ramMessage = "total RAM (GB) = " + totalRamGb;
                if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
                    Log.d("GmsDocumentScannerImpl", ramMessage);
                }

                if (totalRamGb < 1.7f) {
                    scanner.logFailure(zzmk.LOW_MEMORY, elapsedRealtime, currentTimeMillis);
                    task = Tasks.forException(new ScanException("Device RAM is below the minimal requirement for this feature: 1.7 GB"));
                    break check;
                }
            }

            // The static flag is set right after the request, so later creations of this activity
            // in the same process skip the module install. The install result is not awaited;
            // failures only reach the shared failure listener.
            if (!DocumentScannerClient.moduleInstallRequested) {
                Feature scannerFeature = ScannerFeatures.feature;
                ModuleInstallRequest request = ModuleInstallRequest.newBuilder().addApi(new ScannerModuleApi(scanner.moduleContext)).build();
                ModuleInstall.getClient(applicationContext).installModules(request).addOnFailureListener(AppConfig.failureListener);
                DocumentScannerClient.moduleInstallRequested = true;
            }
            int apkVersion = GoogleApiAvailabilityLight.getInstance().getApkVersion(applicationContext);
            String versionMessage = android.support.v4.media.session.a_2.e("gmsVersion=", apkVersion);
            if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
                Log.d("GmsDocumentScannerImpl", versionMessage);
            }

            // Newer Play services ship the scanning activity; use it when it resolves.
            if (apkVersion >= 233900000) {
                PackageManager packageManager = applicationContext.getPackageManager();
                Intent intent = new Intent();
                Intent action = intent.setPackage("com.google.android.gms").setAction("com.google.android.gms.mlkit.ACTION_SCAN_DOCUMENT");
                ComponentName resolveActivity = action.resolveActivity(packageManager);
                boolean z = resolveActivity != null;
                String availableMessage = StringBuilders.of("isDocScanActivityAvailable=", String.valueOf(z)).toString();
                if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
                    Log.d("GmsDocumentScannerImpl", availableMessage);
                }

                if (z) {
                    task = null;
                    break check;
                }
            }

            // Reached either when the Play services version is below the threshold or when the
            // scanning action does not resolve; both cases report
            // GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD.
            scanner.logFailure(zzmk.GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD, elapsedRealtime, currentTimeMillis);
            task = Tasks.forException(new ScanException("Feature not available in the current version of the Google Play services"));
        }

        if (task == null) {
            ScanCallbacksBinder callbacksBinder = new ScanCallbacksBinder();
            Bundle bundle = new Bundle();
            // The callbacks binder travels inside its own Bundle, which is attached under the same
            // key when the intent is completed below.
            bundle.putBinder("bundle_binder_extra_callbacks", callbacksBinder);
            Intent delegateIntent = new Intent(this, GmsDocumentScanningDelegateActivity.class).putExtra("boolean_extra_request_uris_in_result_intent", true);
            // The initial-image list is null and flash-mode changes are allowed; these extras are
            // merged into the delegate intent below.
            Intent extrasIntent = new Intent().putParcelableArrayListExtra("uri_array_extra_initial_image_uris", null).putExtra("int_extra_default_capture_mode", 1).putExtra("boolean_extra_flash_mode_change_allowed", true);
            ScannerOptions scannerOptions = scanner.options;
            // Each option set on the builder in onCreate is copied into its own extra, so changing
            // the builder changes what the scanning activity receives.
            Intent scanIntent = delegateIntent.putExtras(extrasIntent.putExtra("boolean_extra_gallery_import_allowed", scannerOptions.galleryImportAllowed).putExtra("int_extra_page_limit_max", -1).putExtra("boolean_extra_page_edit_listener_enabled", false).putExtra("int_array_extra_result_formats", scannerOptions.resultFormats).putExtra("boolean_extra_enable_all_new_features_by_default", scannerOptions.enableAllNewFeatures).putExtra("boolean_extra_filter_allowed", scannerOptions.filterAllowed).putExtra("boolean_extra_shadow_removal_allowed", scannerOptions.shadowRemovalAllowed).putExtra("boolean_extra_stain_removal_allowed", scannerOptions.stainRemovalAllowed)).setFlags(1).putExtra("bundle_binder_extra_callbacks", bundle);
            // The component is set directly to the Play services DocumentScanningActivity only
            // when the app's own package name is com.google.android.gms; otherwise the
            // delegate-activity intent is used as it is.
            Intent targetIntent = applicationContext.getPackageName().equals("com.google.android.gms")
                    ? GmsDocumentScanningDelegateActivity.l2(applicationContext, scanIntent)
                    .setComponent(new ComponentName("com.google.android.gms",
                    "com.google.android.gms.mlkit.docscan.ui.DocumentScanningActivity")) : scanIntent;
            // The static counter is post-incremented, so successive calls use request codes 0, 1,
            // 2 and so on within the process, which keeps the PendingIntents distinct. A null
            // result becomes an UNKNOWN_ERROR failure.
            PendingIntent pendingIntent = zzd.zza(this, DocumentScannerClient.requestCodeCounter++, targetIntent, 67108864, 0);
            if (pendingIntent == null) {
                scanner.logFailure(zzmk.UNKNOWN_ERROR, elapsedRealtime, currentTimeMillis);
                task = Tasks.forException(new ScanException("Failed to create IntentSender"));
            } else {
                task = Tasks.forResult(pendingIntent.getIntentSender());
            }
        }

        // Listeners are attached for every outcome: a failed gate, a missing PendingIntent or a
        // ready IntentSender. Only the success listener receives this activity.
        task.addOnSuccessListener(new cn.hutool.core.io.b(this, 16)).addOnFailureListener(new SwitchDispatcher(19)).addOnCanceledListener(new cn.hutool.core.collection.j_2(22)).addOnCompleteListener(new androidx.appcompat.widget.c_2());
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_ScanToPdf");
    }

    /**
     * finish() does not return from this method, so it returns explicitly when storage
     * permission is missing and no media scan is requested.
     */
    public static void scanPdf(ScanToPdfMainActivity activity, File file, boolean hasDocument) {
        if (!FileUtils.hasStoragePermission(activity)) {
            activity.finish();
            return;
        }

        // Only this one path is scanned, with no MIME type given; the listener receives the
        // activity, the file and the flag so it can act once scanning completes.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, new ScanCompletedListener(activity, file, hasDocument));
    }
}
