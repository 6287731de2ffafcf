/*
 * Tests a value according to kind: kind 0 accepts any non-null annotation, kind 1 accepts only
 * s4_2 instances, and other kinds accept character sequences, j4_2 instances or values for which
 * d5_2.t0 returns true.
 */
package cn.hutool.core.annotation;

import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.function.Predicate;

import org.mozilla.javascript.d5_2;
import org.mozilla.javascript.j4_2;
import org.mozilla.javascript.s4_2;

/**
 * 按 kind 分派的对象判断.
 */
public final class AnnotationTypePredicate implements Predicate<Object> {
	public final int kind;

	public AnnotationTypePredicate(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean test(Object object) {
		switch (kind) {
			case 0: {
				Annotation annotation = (Annotation) object;
				return Objects.nonNull(annotation);
			}
			case 1: {
				return object instanceof s4_2;
			}
		}
		// Because || short-circuits, d5_2.t0 runs only when both type checks before it fail.
		return (object instanceof CharSequence) || (object instanceof j4_2) || d5_2.t0(object);
	}
}
