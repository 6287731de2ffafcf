/*
 * Two-argument consumer that routes each key/value pair by its int type code. Codes 0 and 1 pass
 * the pair to LinkedForestMap helpers, code 2 stores it with put on a held TransMap, and any other
 * code adds it to a held UrlQuery with the key as a CharSequence.
 */
package cn.hutool.core.map;

import cn.hutool.core.net.url.UrlQuery;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class h_2 implements BiConsumer {

    public final Object b;
    public final int a;

    public h_2(Object c, int type) {
        this.a = type;
        this.b = c;
    }

    @Override
    public final void accept(Object k, Object v) {
        switch (a) {
            case 0:
                LinkedForestMap.f(b, (TreeEntry) k, (TreeEntry) v);
                return;
            case 1:
                LinkedForestMap.TreeEntryNode.e((Consumer) b, (Integer) k, (LinkedForestMap.TreeEntryNode) v);
                return;
            case 2:
                ((TransMap) b).put(k, v);
                return;
            // Negative codes and codes above 2 all land here, so the held object must then be a
            // UrlQuery or the cast throws ClassCastException.
            default:
                ((UrlQuery) b).add((CharSequence) k, v);
        }
    }

}
