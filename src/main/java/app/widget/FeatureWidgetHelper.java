/*
 * Builds home-screen widget views whose five buttons each open LandingActivity with action
 * jump_feature, from_ui Toolbar and a to_feature extra naming pdf, word, excel, ppt or
 * scan_to_pdf. One instance is created lazily through getInstance and holds only the application
 * context. createRemoteViews inflates whichever layout id it is given, which must contain all five
 * button ids.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import docreader.lib.main.ui.activity.LandingActivity;

import pdf.reader.editor.office.R;

public final class FeatureWidgetHelper {
    /**
     * Volatile so a thread that skips the lock still sees a fully constructed instance.
     */
    public static volatile FeatureWidgetHelper instance;
    public final Context appContext;
    public RemoteViews compactViews;
    public RemoteViews expandedViews;

    public FeatureWidgetHelper(Context context) {
        // Keeps the application context so the long-lived singleton holds no shorter-lived context
        // passed in by the caller.
        this.appContext = context.getApplicationContext();
    }

    public static FeatureWidgetHelper getInstance(Context context) {
        // The outer check avoids locking once created; the inner check stops two threads that both
        // saw null from each creating one. Contexts passed to later calls are ignored.
        if (instance == null) {
            synchronized (FeatureWidgetHelper.class) {
                if (instance == null) {
                    instance = new FeatureWidgetHelper(context);
                }
            }
        }
        return instance;
    }

    public final RemoteViews createRemoteViews(int layoutRemoteView) {
        RemoteViews remoteViews = new RemoteViews(this.appContext.getPackageName(), layoutRemoteView);
        // The five intents share action and from_ui and differ only in the to_feature extra.
        Intent intentPdf = new Intent(this.appContext, LandingActivity.class);
        intentPdf.setAction("jump_feature");
        intentPdf.putExtra("from_ui", "Toolbar");
        intentPdf.putExtra("to_feature", "pdf");
        Intent intentWord = new Intent(this.appContext, LandingActivity.class);
        intentWord.setAction("jump_feature");
        intentWord.putExtra("from_ui", "Toolbar");
        intentWord.putExtra("to_feature", "word");
        Intent intentExcel = new Intent(this.appContext, LandingActivity.class);
        intentExcel.setAction("jump_feature");
        intentExcel.putExtra("from_ui", "Toolbar");
        intentExcel.putExtra("to_feature", "excel");
        Intent intentPPT = new Intent(this.appContext, LandingActivity.class);
        intentPPT.setAction("jump_feature");
        intentPPT.putExtra("from_ui", "Toolbar");
        intentPPT.putExtra("to_feature", "ppt");
        Intent intentScan = new Intent(this.appContext, LandingActivity.class);
        intentScan.setAction("jump_feature");
        intentScan.putExtra("from_ui", "Toolbar");
        intentScan.putExtra("to_feature", "scan_to_pdf");
        // Each button gets its own request code, from 100 to 108; because the intents differ only
        // in extras, which Intent equality ignores, a shared code would make them resolve to the
        // same PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_pdf, PendingIntent.getActivity(this.appContext.getApplicationContext(), 100, intentPdf, 201326592));
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_word, PendingIntent.getActivity(this.appContext.getApplicationContext(), 102, intentWord, 201326592));
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_excel, PendingIntent.getActivity(this.appContext.getApplicationContext(), 104, intentExcel, 201326592));
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_ppt, PendingIntent.getActivity(this.appContext.getApplicationContext(), 106, intentPPT, 201326592));
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_scan_to_pdf, PendingIntent.getActivity(this.appContext.getApplicationContext(), 108, intentScan, 201326592));
        return remoteViews;
    }
}
