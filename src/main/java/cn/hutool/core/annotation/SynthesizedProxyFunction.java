/*
 * Function holding two bound values. Kind 0 calls SynthesizedAnnotationProxy.f with a bound method
 * and a value array, and the argument supplies the handler. Other kinds walk two linked node
 * chains in step through field a. They use the argument as a context that compares paired fields,
 * and return the outcome as a Boolean.
 */
package cn.hutool.core.annotation;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.mozilla.javascript.e1_2;
import org.mozilla.javascript.f0_2;
import org.mozilla.javascript.f1_2;
import org.mozilla.javascript.w5;

/**
 * 按 kind 分派的函数: 0 为合成注解代理方法调用, 其余为两条节点链的逐个比较.
 */
public final class SynthesizedProxyFunction implements Function<Object, Object> {
	public final Object first;
	public final Object second;
	public final int kind;

	public SynthesizedProxyFunction(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object apply(Object param) {
		switch (kind) {
			case 0: {
				Method method = (Method) first;
				Object[] values = (Object[]) second;
				BiFunction<Method, Object[], Object> invocationHandler = (BiFunction<Method, Object[], Object>) param;
				return SynthesizedAnnotationProxy.f(method, values, invocationHandler);
			}
			default: {
				e1_2.a_2 current = (e1_2.a_2) first;
				f0_2 context = (f0_2) param;
				// Throws NullPointerException when the first chain is null, even when the second
				// chain is also null.
				current.getClass();
				e1_2.a_2 that = (e1_2.a_2) second;
				// 沿两条链同步前进, 直到指向同一节点为止
				for (; current != that; current = current.a, that = that.a) {
					// The loop ends once both pointers are the same node, which includes both
					// reaching null together and gives true. If only one chain runs out first, the
					// chains differ in length and the result is false.
					if (current == null || that == null) {
						return Boolean.FALSE;
					}
					if (current.b != that.b || current.q != that.q) {
						return Boolean.FALSE;
					}
					// Identical e references skip this check; otherwise both are cast to f1_2 and
					// their w substrings from x to y are compared, with a null w compared as null.
					if (current.e != that.e) {
						w5 mode = e1_2.e;
						if (!Objects.equals(
							(((f1_2)current.e).w == null) ? null : ((f1_2)current.e).w.substring(((f1_2)current.e).x, ((f1_2)current.e).y),
							(((f1_2)that.e).w == null) ? null : ((f1_2)that.e).w.substring(((f1_2)that.e).x, ((f1_2)that.e).y)
						)) {
							return Boolean.FALSE;
						}
					}
					// The remaining fields are compared through context.a, except h, which
					// Arrays.equals compares element by element.
					if (!context.a(current.i.f, that.i.f)) {
						return Boolean.FALSE;
					}
					if (!Arrays.equals(current.i.h, that.i.h)) {
						return Boolean.FALSE;
					}
					if (!context.a(current.n, that.n)) {
						return Boolean.FALSE;
					}
					if (!context.a(current.d, that.d)) {
						return Boolean.FALSE;
					}
					if (!context.a(current.t, that.t)) {
						return Boolean.FALSE;
					}
				}
				return Boolean.TRUE;
			}
		}
	}
}
