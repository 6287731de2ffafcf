/*
 * Tests a value according to kind: kind 0 requires a non-empty annotation array, kind 1 defers to
 * ElementAnnotationScanner.i, and any other kind defers to LinkedForestMap.TreeEntryNode.g.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.ElementAnnotationScanner;
import cn.hutool.core.map.LinkedForestMap;
import cn.hutool.core.util.ArrayUtil;

import java.lang.annotation.Annotation;
import java.util.function.Predicate;

/**
 * 按 kind 分派的对象判断.
 */
public final class AnnotationPresencePredicate implements Predicate<Object> {
	public final int kind;

	public AnnotationPresencePredicate(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean test(Object object) {
		switch (kind) {
			case 0: {
				Annotation[] array = (Annotation[]) object;
				// ArrayUtil.isNotEmpty treats both a null array and a zero-length array as empty,
				// so either one yields false.
				return ArrayUtil.isNotEmpty(array);
			}
			case 1: {
				Annotation annotation = (Annotation) object;
				return ElementAnnotationScanner.i(annotation);
			}
		}
		return LinkedForestMap.TreeEntryNode.g((LinkedForestMap.TreeEntryNode) object);
	}
}
