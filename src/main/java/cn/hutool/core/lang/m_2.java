/*
 * BiFunction chosen by kind a: kind 0 calls Opt.peek with the given Consumer, and any other kind
 * chooses between two Methods by return type.
 */
package cn.hutool.core.lang;

import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.mozilla.javascript.h1_2;

public final class m_2 implements BiFunction {
    public final int a;

    public m_2(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return ((Opt) obj).peek((Consumer) obj2);
            default:
                // For example, a first method returning Object and a second returning String gives
                // the second; equal or unrelated return types keep the first.
                Method method = (Method) obj;
                Method method2 = (Method) obj2;
                boolean z = h1_2.g;
                // prefer the second method only when its return type is a strict subtype of the first's
                return (method.getReturnType().equals(method2.getReturnType()) || !method.getReturnType().isAssignableFrom(method2.getReturnType())) ? method : method2;
        }
    }
}
