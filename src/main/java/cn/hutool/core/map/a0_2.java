/*
 * Adapts a stored key and function into a two-argument callback that forwards each call to
 * ReferenceConcurrentMap.s with the function, the key, the first argument cast to Reference, and
 * the second argument.
 */
package cn.hutool.core.map;

import java.lang.ref.Reference;
import java.util.function.BiFunction;

public final class a0_2 implements BiFunction {

    public final Object b;
    public final BiFunction a;

    public a0_2(Object key, BiFunction function) {
        this.a = function;
        this.b = key;
    }

    @Override
    public final Object apply(Object t, Object u) {
        return ReferenceConcurrentMap.s(a, b, (Reference) t, u);
    }
}
