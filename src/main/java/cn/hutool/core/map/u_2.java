/*
 * Consumer that acts on the argument alone: type 0 passes a TreeEntryNode to
 * LinkedForestMap.TreeEntryNode.i, and every other code sets a Marker's handled flag to true.
 */
package cn.hutool.core.map;

import java.util.function.Consumer;

import markers.Marker;

public final class u_2 implements Consumer {
    public final int a;

    public u_2(int type) {
        this.a = type;
    }

    @Override
    public final void accept(Object node) {
        switch (a) {
            case 0:
                LinkedForestMap.TreeEntryNode.i((LinkedForestMap.TreeEntryNode) node);
                return;
            default:
                ((Marker) node).handled = true;
                return;
        }
    }
}
