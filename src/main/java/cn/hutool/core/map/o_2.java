/*
 * Two-argument consumer that dispatches on its type code. Code 0 passes the held Map, an Integer
 * key and a TreeEntryNode to LinkedForestMap.TreeEntryNode.n. Code 1 passes the held Map with a
 * List value to CollectorUtil.a. Any other code gives ReferenceConcurrentMap.r the held
 * BiConsumer, a Reference key and the value.
 */
package cn.hutool.core.map;

import cn.hutool.core.stream.CollectorUtil;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class o_2 implements BiConsumer {
    public final Object b;
    public final int a;

    public o_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch (a) {
            case 0:
                LinkedForestMap.TreeEntryNode.n((Map) this.b, (Integer) key, (LinkedForestMap.TreeEntryNode) value);
                break;
            case 1:
                CollectorUtil.a((Map) this.b, key, (List) value);
                break;
            default:
                ReferenceConcurrentMap.r((BiConsumer) this.b, (Reference) key, value);
        }
    }

}
