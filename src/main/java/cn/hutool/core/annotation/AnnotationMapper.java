/*
 * Maps one value to another according to kind, delegating to AnnotationUtil, an attribute's
 * getValue, a post-processor's order, Stream.of, Hashids, getClass, a new WeakReference, MapUtil
 * or a Table cell's value. The caller must pass an object that matches the cast for that kind, or
 * a ClassCastException is thrown.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.codec.Hashids;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.map.multi.Table;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * 按 kind 分派的映射函数.
 */
public final class AnnotationMapper implements Function<Object, Object> {

	public final int kind;

	public AnnotationMapper(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(Object object) {
		switch (kind) {
			case 0: {
				Annotation[] annotations = (Annotation[]) object;
				return AnnotationUtil.aggregatingFromAnnotationWithMeta(annotations);
			}
			case 1: {
				AnnotationAttribute attribute = (AnnotationAttribute) object;
				return attribute.getValue();
			}
			case 2: {
				SynthesizedAnnotationPostProcessor processor = (SynthesizedAnnotationPostProcessor) object;
				// The int from order() is autoboxed to Integer to fit the Object return type.
				return processor.order();
			}
			case 3: {
				Annotation[] stream = (Annotation[]) object;
				return Stream.of(stream);
			}
			case 4: {
				Character ch = (Character) object;
				return Hashids.d(ch);
			}
			case 5: {
				// A null argument throws NullPointerException here.
				return object.getClass();
			}
			case 6: {
				// Each call creates a new WeakReference, so two calls with the same object return
				// distinct reference objects.
				return new WeakReference<>(object);
			}
			case 7: {
				return MapUtil.e(object);
			}
		}
		// Kind 8 and every kind outside 0 to 7 fall through to reading a Table cell's value.
		Table.Cell<?, ?, ?> cell = (Table.Cell<?, ?, ?>) object;
		return cell.getValue();
	}

}
