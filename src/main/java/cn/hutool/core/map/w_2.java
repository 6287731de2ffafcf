/*
 * Consumer that passes each Map.Entry it receives, together with the LinkedHashMap given at
 * construction, to MapUtil.a.
 */
package cn.hutool.core.map;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class w_2 implements Consumer {
    public final Map a;

    public w_2(LinkedHashMap target) {
        this.a = target;
    }

    @Override
    public final void accept(Object t) {
        MapUtil.a(a, (Map.Entry) t);
    }

}
