/*
 * Tests a value according to kind: kind 0 keeps non-null values, kind 1 checks a Class with
 * GenericAnnotationScanner.m, and every other kind checks an Annotation with
 * MetaAnnotationScanner.g.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.GenericAnnotationScanner;
import cn.hutool.core.annotation.scanner.MetaAnnotationScanner;

import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * AnnotationFilterPredicate 注解过滤.
 */
public final class AnnotationFilterPredicate implements Predicate<Object> {
	public final int kind;

	public AnnotationFilterPredicate(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean test(Object annotation) {
		switch (kind) {
			case 0: {
				return Objects.nonNull(annotation);
			}
			case 1: {
				return GenericAnnotationScanner.m((Class<?>) annotation);
			}
		}
		// Reached by any kind other than 0 or 1, including negative values; an argument that is
		// not an Annotation fails the cast.
		return MetaAnnotationScanner.g((Annotation) annotation);
	}
}
