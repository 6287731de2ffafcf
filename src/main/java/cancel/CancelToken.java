package cancel;

/**
 * One images-to-PDF run: whether its pages get the watermark, and whether it was cancelled.
 */
public final class CancelToken {
    public final boolean watermark;
    public volatile boolean canceled = false;

    public CancelToken(boolean watermark) {
        this.watermark = watermark;
    }
}
