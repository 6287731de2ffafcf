package cn.hutool.core.date;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory of several owners; the case id says whose.
 */
public final class d_2 implements ThreadFactory {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Kind 1: the shared factory's single-thread executor; a plain thread.
        return new Thread(runnable);
    }
}
