/*
 * Routes a method and its argument array to the bound proxy: kind 0 goes through
 * SynthesizedAnnotationProxy.i, and any other kind through SynthesizedAnnotationProxy.e.
 */
package cn.hutool.core.annotation;

import java.lang.reflect.Method;
import java.util.function.BiFunction;

/**
 * 按 kind 分派到合成注解代理的方法调用.
 */
public final class ProxyMethodInvoker implements BiFunction<Method, Object[], Object> {
	public final SynthesizedAnnotationProxy proxy;
	/**
	 * Only 0 is handled as a special case; any other value, negatives included, selects the second
	 * path.
	 */
	public final int kind;

	public ProxyMethodInvoker(SynthesizedAnnotationProxy proxy, int kind) {
		this.kind = kind;
		this.proxy = proxy;
	}

	@Override
	public final Object apply(Method method, Object[] objects) {
		switch (kind) {
			case 0: {
				return SynthesizedAnnotationProxy.i(proxy, method, objects);
			}
		}
		return SynthesizedAnnotationProxy.e(proxy, method, objects);
	}

}
