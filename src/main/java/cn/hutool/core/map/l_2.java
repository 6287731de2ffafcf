/*
 * Single-argument function whose type code chooses the helper: 0 passes the held LinkedForestMap
 * and a Map.Entry to LinkedForestMap.i, and every other code passes the held object and a Map to
 * Table.Q0, returning the helper's result.
 */
package cn.hutool.core.map;

import cn.hutool.core.map.multi.Table;

import java.util.Map;
import java.util.function.Function;

public final class l_2 implements Function {
    public final Object b;
    public final int a;

    public l_2(Object m, int type) {
        this.a = type;
        this.b = m;
    }

    @Override
    public final Object apply(Object map) {
        switch (a) {
            case 0:
                return LinkedForestMap.i((LinkedForestMap) b, (Map.Entry) map);
            default:
                return Table.Q0(b, (Map) map);
        }
    }

}
