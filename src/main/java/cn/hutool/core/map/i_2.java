/*
 * Consumer with no held target that acts on the argument itself: type 0 clears a TreeEntryNode,
 * and every other code sets a Marker's consumed flag to true.
 */
package cn.hutool.core.map;

import java.util.function.Consumer;

import markers.Marker;

public final class i_2 implements Consumer {
    public final int a;

    public i_2(int type) {
        this.a = type;
    }

    @Override
    public final void accept(Object node) {
        switch (a) {
            case 0:
                ((LinkedForestMap.TreeEntryNode) node).clear();
                return;
            default:
                ((Marker) node).consumed = true;
                return;
        }
    }
}
