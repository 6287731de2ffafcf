/*
 * Single-argument function whose int type code picks which static helper receives the stored
 * object and the argument: code 0 sends a TreeEntry to ForestMap.q, and any other code sends a Map
 * to Table.p, returning the helper's result.
 */
package cn.hutool.core.map;

import cn.hutool.core.map.multi.Table;

import java.util.Map;
import java.util.function.Function;

public final class c_2 implements Function {
    public final Object b;
    public final int a;

    public c_2(Object m, int type) {
        this.a = type;
        this.b = m;
    }

    @Override
    public final Object apply(Object t) {
        switch (a) {
            case 0:
                return ForestMap.q(b, (TreeEntry) t);
            default:
                return Table.p(b, (Map) t);
        }
    }

}
