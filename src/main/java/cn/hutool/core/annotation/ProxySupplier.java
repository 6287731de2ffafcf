/*
 * Defers a call until get() runs: kind 0 calls SynthesizedAnnotationProxy.c with a proxy, a method
 * and its argument array, and other kinds pass a Supplier2 and two values to Supplier2.a.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.lang.func.Supplier2;

import java.lang.reflect.Method;
import java.util.function.Supplier;

/**
 * 按 kind 分派的延迟取值.
 */
public final class ProxySupplier implements Supplier<Object> {
	/**
	 * The first operand is a proxy for kind 0 and a Supplier2 otherwise; the other two hold either
	 * the method and its arguments or the two values.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final int kind;

	public ProxySupplier(int kind, Object first, Object second, Object third) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0: {
				SynthesizedAnnotationProxy proxy = (SynthesizedAnnotationProxy) first;
				Method method = (Method) second;
				Object[] args = (Object[]) third;
				return SynthesizedAnnotationProxy.c(proxy, method, args);
			}
			default: {
				return Supplier2.a((Supplier2) first, second, third);
			}
		}
	}
}
