package pdfrender;

import docview.DocumentsView;

import java.util.List;

/**
 * Posted to the main thread with a loaded document list: case 1 shows it on the documents view.
 */
public final class PostTask implements Runnable {
    public final int k;
    public final Object o;
    public final Object p;

    public PostTask(int kind, Object target, Object argument) {
        this.k = kind;
        this.o = target;
        this.p = argument;
    }

    @Override
    public final void run() {
        switch (k) {
            case 1:
                ((DocumentsView) o).showDocuments((List) p);
                break;
            default:
                break;
        }
    }
}
