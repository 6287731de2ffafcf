package cn.hutool.core.map.multi;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Map visitor of several owners; the case id says whose.
 */
public final class d_2 implements BiConsumer<Object, Object> {
    public final List list;
    public final int kind;

    public d_2(List list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object key, Object value) {
        switch (kind) {
            case 1:
                // The file picker's selection (path to document): each document goes into the list.
                list.add(value);
                break;
            default:
                break;
        }
    }
}
