package cn.hutool.core.collection;

import com.google.android.gms.tasks.OnCanceledListener;

import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;

/**
 * Task listener of several owners; the case id says whose.
 */
public final class j_2 implements OnCanceledListener {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCanceled() {
        switch (kind) {
            case 22:
                // The document scanner's start was cancelled: only noted.
                ScanToPdfMainActivity.logger.debug("scanner task cancelled");
                break;
            default:
                break;
        }
    }
}
