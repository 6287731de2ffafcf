package t2;

import docreader.lib.reader.activity.OfficeViewerActivity;

/**
 * Posted work of the office viewer; the case id says which.
 */
public final class h_2 implements Runnable {
    public final OfficeViewerActivity activity;
    public final int page;
    public final int kind;

    public h_2(OfficeViewerActivity activity, int page, int kind) {
        this.activity = activity;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The slide strip marks the shown page as the selected one.
                int old = activity.previewAdapter.selectedPosition;
                activity.previewAdapter.selectedPosition = page;
                activity.previewAdapter.notifyItemChanged(old);
                activity.previewAdapter.notifyItemChanged(page);
                break;
            }
            default:
                break;
        }
    }
}
