/*
 * Builds the app-update dialog fragment: onCreateDialog falls back to an empty dialog unless both
 * the arguments and the activity are present and a LatestVersionInfo is stored under versionInfo.
 * onConfigurationChanged checks whether the screen is large, meaning at least 500 dp of usable
 * height.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.common.ThLogger;
import app.device.DeviceUtils;

import pdf.reader.editor.office.R;

public class UpdateVersionDialog extends BaseDialogFragment {

  @Override
  public final void onConfigurationChanged(@NonNull Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      Context context = getActivity();
      boolean isLargeScreen = false;
      if (context != null) {
          ThLogger logger = DeviceUtils.log;
          Configuration configuration = context.getResources().getConfiguration();
          // Usable height in dp; in landscape the shorter screen side counts
          float heightDp = configuration == null ? 0.0F
                  : configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                  ? Math.min(configuration.screenWidthDp, configuration.screenHeightDp)
                  : configuration.screenHeightDp;
          // Landscape at 800 by 400 dp counts 400, which is not large, while portrait at 360 by
          // 640 dp counts 640, which is large.
          isLargeScreen = heightDp >= 500.0F;
      }
      if (!isLargeScreen) {
          throw null;
      }
      throw null;
  }

  @Override
  @NonNull
  public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      Bundle arguments = getArguments();
      // Missing arguments, a missing activity or a missing "versionInfo" entry all return
      // createEmptyDialog
      if (arguments == null || getActivity() == null) {
          return createEmptyDialog();
      }
      LatestVersionInfo versionInfo = arguments.getParcelable("versionInfo");
      if (versionInfo == null) {
          return createEmptyDialog();
      }

      // Inflated from dialog_update without a parent, and the positive button is looked up from
      // it.
      View view = View.inflate(getActivity(), R.layout.dialog_update, null);
      Button button = view.findViewById(R.id.btn_positive);
      UpdateController.getInstance().getClass();
      throw null;
  }
}
