/*
 * Function bound to one value, with kind choosing how the value and the argument combine. Kind 0
 * gives an annotation type and an aggregate annotation to AnnotationUtil.b. Kind 1 gives an
 * element and a scanner to AnnotationScanner.c. Kind 2 gives the value and a tree entry to
 * ForestMap.d, and other kinds give a Func0 and the argument to ReferenceConcurrentMap.j.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.AnnotationScanner;
import cn.hutool.core.lang.func.Func0;
import cn.hutool.core.map.ForestMap;
import cn.hutool.core.map.ReferenceConcurrentMap;
import cn.hutool.core.map.TreeEntry;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.function.Function;

/**
 * 按 kind 分派、携带一个绑定值的映射函数.
 */
public final class ScannerFunction implements Function<Object, Object> {

	public final Object value;
	public final int kind;

	public ScannerFunction(Object value, int kind) {
		this.kind = kind;
		this.value = value;
	}

	@Override
	public final Object apply(Object object) {
		switch (kind) {
			case 0: {
				Class<? extends Annotation> type = (Class<? extends Annotation>) value;
				SynthesizedAggregateAnnotation annotation = (SynthesizedAggregateAnnotation) object;
				return AnnotationUtil.b(type, annotation);
			}
			case 1: {
				AnnotatedElement element = (AnnotatedElement) value;
				AnnotationScanner scanner = (AnnotationScanner) object;
				// The bound element is passed first and the scanner argument second.
				return AnnotationScanner.c(element, scanner);
			}
			case 2: {
				return ForestMap.d(value, (TreeEntry<Object, Object>) object);
			}
		}
		// Every kind above 2, and any negative kind, uses this path, so the bound value must be a
		// Func0.
		Func0 supplier = (Func0) value;
		return ReferenceConcurrentMap.j(supplier, object);
	}
}
