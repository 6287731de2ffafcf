/*
 * Binary function bound to one value. Kind 0 treats that value as a SynthesizedAnnotationProxy and
 * forwards a method and its arguments to SynthesizedAnnotationProxy.l. Any other kind treats it as
 * a BiFunction and passes it, a Reference and the second argument to ReferenceConcurrentMap.u.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.map.ReferenceConcurrentMap;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.function.BiFunction;

/**
 * 按 kind 分派、携带一个绑定值的二元函数.
 */
public final class ProxyBiFunction implements BiFunction<Object, Object, Object> {
	public final Object value;
	public final int kind;

	public ProxyBiFunction(Object value, int kind) {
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
				return SynthesizedAnnotationProxy.l(proxy, method, args);
			}
			default: {
				BiFunction<Object, Object, Object> function = (BiFunction<Object, Object, Object>) value;
				Reference<Object> reference = (Reference<Object>) t;
				// Only the first argument is cast to Reference; the second is passed on without
				// any cast.
				return ReferenceConcurrentMap.u(function, reference, u);
			}
		}
	}

}
