/*
 * Holds a key and a BiFunction and forwards each two-argument call to ReferenceConcurrentMap.n
 * with the function, the key, the first argument cast to Reference, and the second argument.
 */
package cn.hutool.core.map;

import java.lang.ref.Reference;
import java.util.function.BiFunction;

public final class z_2 implements BiFunction {

    public final Object b;
    public final BiFunction a;

    public z_2(Object key, BiFunction function) {
        this.a = function;
        this.b = key;
    }

    @Override
    public final Object apply(Object t, Object u) {
        return ReferenceConcurrentMap.n(a, b, (Reference) t, u);
    }
}
