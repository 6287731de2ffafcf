package view;

import android.view.View;

import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledDialog;
import com.welvelix.common.permissionguide.activity.ShowThenDelayedStartListener;
import com.welvelix.common.permissionguide.activity.SlideUpAfterHideListener;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import pdf.reader.editor.office.R;

/**
 * Title binders of the permission guides; kind says which.
 */
public final class App_PermissionDialog_AutoLandingPoint implements ThinkDialogFragment.TitleViewBinder {
    public final int kind;
    public final Object owner;
    public final Object content;

    public App_PermissionDialog_AutoLandingPoint(int kind, Object owner, Object content) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
    }

    /**
     * Kind 6: the MIUI guide's title shows the slide's colour and app icon; its finger slides down
     * (the lock hidden meanwhile), then up, and the loop starts again.
     */
    @Override
    public void bindTitleView(View titleView) {
        if (kind == 6) {
            MiuiOldAndHuaweiNewAntiKilledDialog dialog = (MiuiOldAndHuaweiNewAntiKilledDialog) owner;
            new cn.hutool.core.bean.copier.c_2(content, 15).bindTitleView(titleView);
            dialog.animatedView = titleView.findViewById(R.id.iv_finger);
            dialog.image = titleView.findViewById(R.id.iv_locked);
            dialog.slideDownAnimation.setAnimationListener(new SlideUpAfterHideListener(dialog));
            dialog.slideUpAnimation.setAnimationListener(new ShowThenDelayedStartListener(dialog));
        }
    }
}
