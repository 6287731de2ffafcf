/*
 * Applies a function bound to one stored value, with kind choosing how that value and the argument
 * combine: through AnnotationUtil, a map lookup, BeanDescCache, BeanUtil, ResourceClassLoader,
 * LambdaUtil or Table. The type expected for the stored value changes with kind, so a wrong
 * pairing fails with ClassCastException only when apply runs.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.bean.BeanDescCache;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.ResourceClassLoader;
import cn.hutool.core.lang.func.Func0;
import cn.hutool.core.lang.func.LambdaUtil;
import cn.hutool.core.map.multi.Table;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.function.Function;

/**
 * 按 kind 分派、携带一个绑定值的映射函数.
 */
public final class ObjectMapFunction implements Function<Object, Object> {

	/**
	 * Bound operand whose type depends on kind, for example a Map for kind 1 or a String for kind
	 * 3.
	 */
	public final Object value;
	public final int kind;

	public ObjectMapFunction(Object value, int kind) {
		this.kind = kind;
		this.value = value;
	}

	@Override
	public final Object apply(Object object) {
		switch (kind) {
			case 0: {
				return AnnotationUtil.d((Class<? extends Annotation>) value, (Annotation) object);
			}
			case 1: {
				Map<Class<? extends Annotation>, SynthesizedAnnotation> map = (Map<Class<? extends Annotation>, SynthesizedAnnotation>) value;
				// Returns null when the map holds no entry for the given class.
				return map.get((Class<? extends Annotation>) object);
			}
			case 2: {
				return BeanDescCache.a((Func0) value, (Class<?>) object);
			}
			case 3: {
				// Here the argument is the bean and the stored value is a String; kinds 4 and 5
				// reverse this and take the String as the argument.
				return BeanUtil.g(object, (String) value);
			}
			case 4: {
				return ResourceClassLoader.a((ResourceClassLoader<?>) value, (String) object);
			}
			case 5: {
				return LambdaUtil.a((Serializable) value, (String) object);
			}
		}
		return Table.d1(value, (Map<Object, Object>) object);
	}
}
