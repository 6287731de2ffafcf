/*
 * Keeps a count, a ready flag and its own list holding the given items. The list is filled once in
 * the constructor.
 */
package app.split.model;

import java.util.ArrayList;

public final class SplitRequest {
    public boolean ready = false;
    public final int count;
    public final ArrayList items = new ArrayList<>();

    public SplitRequest(int position, ArrayList il, boolean enabled) {
        this.ready = enabled;
        count = position;
        // Clearing acts on the freshly created empty list, and the addAll that follows copies the
        // given elements in.
        this.items.clear();
        this.items.addAll(il);
    }
}
