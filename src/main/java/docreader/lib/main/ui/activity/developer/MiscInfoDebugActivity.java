/*
 * Shows a debug list of build, device, install, promotion and screen details, some of which can be
 * copied or edited. onCreate sets up the title bar and calls populateInfoList. That method builds
 * a fresh item list and adapter on every call, and the channel click calls it again. Two values
 * arrive after the list is built: work queued on a background executor for the advertising-id row,
 * and the Firebase push token, which the token callback writes into pushTokenItem and
 * pushInstanceToken. The shared click listener dispatches on row id, either copying those strings
 * to the clipboard or opening LaunchCountDialog or UpdateVersionCodeDialog.
 */
package docreader.lib.main.ui.activity.developer;

import app.widget.ItemListView;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.k1_2;

import app.ads.AppInfoHelper;
import app.core3.ChannelUtils;
import app.common.ThLogger;
import app.device.DeviceUtils;
import app.ui.dialog.DialogClickListener;
import app.presenter.Presenter;

import geometry.DpSize;

import com.applovin.impl.q9_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import dp.BaseActivity;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pdf.reader.editor.office.R;

import compat.ColorCompat;

import com.welvelix.common.ui.thinklist.InfoItem;
import com.welvelix.common.ui.thinklist.TextItem;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

import dialoglistener.DialogShowListener;

/**
 * Check the misc information of application. This helps to debug.
 */
public class MiscInfoDebugActivity extends BaseActivity<Presenter> {
    public static final ThLogger logger = new ThLogger("MiscInfoDebugActivity");

    /**
     * Read by the row 7 click, which copies it only when it is non-empty.
     */
    public String googleAdId;
    /**
     * Stays null until the Firebase token request succeeds; until then, the row 9 click only shows
     * a "not found" toast.
     */
    public String pushInstanceToken;
    public TextItem adIdItem;
    /**
     * Kept as a field so the asynchronous token callback can fill in the row after the list is on
     * screen.
     */
    public TextItem pushTokenItem;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_misc_info_debug);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitleText("Misc Info");
        titleConfigure.setBackButton(new q9_2(this, 18));
        titleConfigure.refresh();

        populateInfoList();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call creates new items and a new adapter, replacing the previous ones. The row id
     * chosen for each TextItem selects the branch in itemClickListener. Rows with ids 0 and 41 get
     * no click listener.
     */
    public final void populateInfoList() {
        List<ThinkItem> items = new ArrayList<>();

        InfoItem baseInfo = new InfoItem(this, "Build Type",
                AppInfoHelper.isDebug() ? "Debug" : "Release"
        );
        items.add(baseInfo);

        TextItem sdkInit = new TextItem(this, 0, "SDK Int");
        // Locale.US keeps the number in ASCII digits whatever the device locale is.
        sdkInit.setValue(String.format(Locale.US, "%d", Build.VERSION.SDK_INT));
        items.add(sdkInit);

        TextItem androidId = new TextItem(this, 0, "Android Id");
        androidId.setValue(DeviceUtils.getAndroidId(this));
        items.add(androidId);

        TextItem launchCount = new TextItem(this, 1, "Launch Count");
        launchCount.setValue(String.format(Locale.US, "%d", AppPreferences.store.getInt(this, 0, "launch_times")));
        launchCount.setThinkItemClickListener(itemClickListener);
        items.add(launchCount);

        TextItem freshInstall = new TextItem(this, 10, "Fresh Install Version Code");
        freshInstall.setValue(String.valueOf(AppPreferences.store.getInt(this, 0, "fresh_install_version_code")));
        freshInstall.setThinkItemClickListener(itemClickListener);
        items.add(freshInstall);

        TextItem buildChannel = new TextItem(this, 3, "Build Channel");
        int channelId = ChannelUtils.DEFAULT_CHANNEL;
        buildChannel.setValue("Global");
        buildChannel.setThinkItemClickListener(itemClickListener);
        items.add(buildChannel);

        //#region ads
        adIdItem = new TextItem(this, 7, "Google Advertising Id");
        adIdItem.setThinkItemClickListener(itemClickListener);
        items.add(adIdItem);

        // Queues the runnable on AsyncTask's shared serial background executor, so onCreate is not
        // blocked by it.
        AsyncTask.execute(new k1_2(this, 25));
        //#endregion ads

        //#region push
        TextItem pushItem = new TextItem(this, 9, "Push Instance Token");
        pushItem.setThinkItemClickListener(itemClickListener);
        // Overwritten on every rebuild, so a token that arrives later is written to whichever row
        // is current at that moment.
        pushTokenItem = pushItem;
        items.add(pushItem);
        //#endregion push

        //#region Installer
        TextItem appInstaller = new TextItem(this, 8, "App Installer");
        String installer = null;
        PackageManager localPackageManager = getPackageManager();
        String package_name = getPackageName();
        // The platform returns null when no installer package is recorded, and that case is shown
        // as "unknown" below.
        installer = localPackageManager.getInstallerPackageName(package_name);

        logger.debug("app installer: " + installer);
        appInstaller.setValue(installer == null ? "unknown" : installer);
        appInstaller.setThinkItemClickListener(itemClickListener);
        items.add(appInstaller);
        //#endregion Installer

        //#region Promotion Source
        TextItem promotionSource = new TextItem(this, 41, "Promotion Source");
        // Stays null, showing no value, if no promotion source was ever stored.
        promotionSource.setValue(AppPreferences.store.getString(this, "promotion_source", null));
        items.add(promotionSource);
        //#endregion Promotion Source

        //#region Screen
        TextItem screenSizeItem = new TextItem(this, 0, "Screen Size");
        // The pixel figures come from realSize and the dp figures from screenSize. Both are read
        // with the same call.
        Point realSize = DeviceUtils.getScreenSize(this);
        Point screenSize = DeviceUtils.getScreenSize(this);
        DpSize dpSize = new DpSize();
        // Dividing by the system density converts pixels to dp: 1080 px at density 2.625 gives
        // 411.4 dp.
        dpSize.width = screenSize.x / Resources.getSystem().getDisplayMetrics().density;
        dpSize.height = screenSize.y / Resources.getSystem().getDisplayMetrics().density;
        // The text goes in the comment slot of the row, not in its value.
        screenSizeItem.setComment(String.format(Locale.US,
                "px: %d x %d, dp: %.1f x %.1f",
                realSize.x, realSize.y,
                dpSize.width, dpSize.height));
        items.add(screenSizeItem);

        ThinkList thinkList = findViewById(R.id.tlv_infos);
        ThinkItemAdapter adapter = new ThinkItemAdapter(items);
        thinkList.setAdapter(adapter);
        //#endregion Screen

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }

            // The result is stored before the row is updated, so the row 9 click can copy it.
            pushInstanceToken = (String) task.getResult();
            pushTokenItem.setValue(pushInstanceToken);
        });
    }


    /**
     * Branches on the id given to each TextItem. Ids with no branch here, such as 8, do nothing
     * when clicked.
     */
    public final ItemListView.OnItemClickListener itemClickListener = new ItemListView.OnItemClickListener() {
        @Override
        public final void onSettingsItemClick(int pos, int id) {
            if (id == 1) {
                LaunchCountDialog dialog = new LaunchCountDialog();
                dialog.show(getSupportFragmentManager(), "LaunchCountDialogFragment");
            } else if (id == 3) {
                int channelId = ChannelUtils.DEFAULT_CHANNEL;
                // Stores the value under "channel_id", then rebuilds the whole list so every row
                // rereads its source.
                AppPreferences.store.putInt(MiscInfoDebugActivity.this, 0, "channel_id");
                populateInfoList();
            } else if (id == 7) {
                // When the id is empty, nothing happens and no toast is shown, unlike the
                // push-token branch.
                if (!TextUtils.isEmpty(googleAdId)) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText(null, googleAdId);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                }
            } else if (id == 9) {
                if (!TextUtils.isEmpty(pushInstanceToken)) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText(null, pushInstanceToken);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MiscInfoDebugActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                }
            } else if (id == 10) {
                // Read as an int and widened to long to match the key type that
                // UpdateVersionCodeDialog reads.
                long freshInstallVersionCode = AppPreferences.store.getInt(MiscInfoDebugActivity.this, 0, "fresh_install_version_code");
                UpdateVersionCodeDialog dialog = new UpdateVersionCodeDialog();
                Bundle args = new Bundle();
                args.putLong("version_code", freshInstallVersionCode);
                dialog.setArguments(args);
                dialog.showSafely(MiscInfoDebugActivity.this, "UpdateVersionCodeDialogFragment");
            }
        }
    };

    /**
     * Offers two list actions, "Reset to 0" at index 0 and "Increase" at index 1, whose clicks are
     * handled by the DialogClickListener built from this fragment.
     */
    public static class LaunchCountDialog extends ThinkDialogFragment.ActivityDialogFragment<MiscInfoDebugActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            final ArrayList<ThinkDialogFragment.ListItem> buttonActionList = new ArrayList<>();
            ThinkDialogFragment.ListItem buttonResetToZero = new ThinkDialogFragment.ListItem("Reset to 0");
            buttonActionList.add(buttonResetToZero);

            ThinkDialogFragment.ListItem buttonIncrease = new ThinkDialogFragment.ListItem("Increase");
            buttonActionList.add(buttonIncrease);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Launch Count";
            builder.listItems = buttonActionList;
            builder.listItemClickListener = new DialogClickListener(this, 3);
            return builder.create();
        }
    }

    /**
     * Requires an arguments Bundle carrying "version_code" before it is shown, as the id 10 branch
     * supplies.
     */
    public static class UpdateVersionCodeDialog extends ThinkDialogFragment.ActivityDialogFragment<MiscInfoDebugActivity> {
        public static final int defaultValue = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            Bundle args = getArguments();
            // Bundle.getLong returns 0 when the key is absent.
            long freshInstallVersionCode = args.getLong("version_code");

            final MaterialEditText editText = new MaterialEditText(getActivity());
            editText.setMetTextColor(ColorCompat.getColor(getActivity(), R.color.th_dialog_content_text));
            editText.setFloatingLabel(2);
            editText.setHint("Version Code");
            // Prefills the field with the stored version code so it can be edited in place.
            editText.setText(String.valueOf(freshInstallVersionCode));
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical)
            );
            editText.setLayoutParams(layoutParams);
            // A plain number input type allows only unsigned whole digits.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Update Version Code";
            builder.customView = editText;
            // The positive button gets no listener here. The dialog, the edit text and this
            // fragment are instead handed to DialogShowListener once the dialog is shown.
            builder.setPositiveButton(R.string.ok, null);
            final androidx.appcompat.app.AlertDialog dialog = builder.create();

            dialog.setOnShowListener(new DialogShowListener(this, dialog, editText));
            return dialog;
        }
    }

}
