package gt;

import docreader.lib.reader.activity.OfficeViewerActivity;

/**
 * Posted work of the office viewer; the case id says which.
 */
public final class a_2 implements Runnable {
    public final OfficeViewerActivity activity;
    public final int page;
    public final int kind;

    public a_2(OfficeViewerActivity activity, int page, int kind) {
        this.activity = activity;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The slide strip marks the chosen page (numbered from 1) as the selected one.
                new t2.h_2(activity, page - 1, 2).run();
                break;
            }
            default:
                break;
        }
    }
}
