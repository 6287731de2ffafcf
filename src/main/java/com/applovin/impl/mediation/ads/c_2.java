package com.applovin.impl.mediation.ads;

/**
 * Main-thread steps of several owners; the case id says whose.
 */
public final class c_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;

    public c_2(int kind, Object owner, Object a) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25:
                // BaseToolbarService's bind and start requests: the subclass (ToolbarService) puts
                // itself in the foreground in its own onStartCommand; nothing else is known to be
                // done with the intent.
                break;
            case 28:
                // IdFetchTask's result: ads2.AdIdProvider.Callback declares no method to hand the
                // ids to, so there is nothing to call.
                break;
            default:
                break;
        }
    }
}
