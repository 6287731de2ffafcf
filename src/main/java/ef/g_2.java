package ef;

import docreader.lib.reader.activity.OfficeViewerActivity;

/**
 * Posted work of the office viewer; the case id says which.
 */
public final class g_2 implements Runnable {
    public final OfficeViewerActivity activity;
    public final int page;
    public final int kind;

    public g_2(OfficeViewerActivity activity, int page, int kind) {
        this.activity = activity;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The slide strip scrolls to the shown page.
                activity.previewRecycler.scrollToPosition(page);
                break;
            }
            default:
                break;
        }
    }
}
