package m4;

import java.io.File;

import contract.CompressPDFView;

/**
 * Posted work of several owners; the case id says whose.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public e_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 26:
                // The compression failed: the screen shows it.
                ((CompressPDFView) owner).onCompressFailed((File) arg);
                break;
            default:
                break;
        }
    }
}
