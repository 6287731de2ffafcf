/*
 * Binary function bound to one value: kind 0 forwards a method call on the bound proxy to
 * SynthesizedAnnotationProxy.m, and every other kind passes the bound Function and both arguments
 * to CollectorUtil.b.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.stream.CollectorUtil;

import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * 按 kind 分派、携带一个绑定值的二元函数.
 */
public final class ProxyCollectorFunction implements BiFunction<Object, Object, Object> {
	public final Object value;
	public final int kind;

	public ProxyCollectorFunction(Object value, int kind) {
		this.kind = kind;
		this.value = value;
	}

	@Override
	public final Object apply(Object t, Object u) {
		switch (kind) {
			case 0: {
				SynthesizedAnnotationProxy proxy = (SynthesizedAnnotationProxy) value;
				Method method = (Method) t;
				Object[] args = (Object[]) u;
				return SynthesizedAnnotationProxy.m(proxy, method, args);
			}
		}
		// For any kind other than 0 the bound value must be a Function, or the cast fails.
		return CollectorUtil.b((Function<Object, Object>) value, t, u);
	}
}
