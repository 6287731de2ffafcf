/*
 * Merges two values according to kind: kind 0 wraps two attributes in an
 * AliasedAnnotationAttribute, and any other kind passes two Methods to EnumConverter.g.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.convert.impl.EnumConverter;

import java.lang.reflect.Method;
import java.util.function.BinaryOperator;

/**
 * 按 kind 分派的二元合并运算.
 */
public final class AliasedAttributeMerger implements BinaryOperator<Object> {
	public final int kind;

	public AliasedAttributeMerger(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(Object left, Object right) {
		switch (kind) {
			case 0: {
				return new AliasedAnnotationAttribute((AnnotationAttribute) left, (AnnotationAttribute) right);
			}
			// Every nonzero kind reaches this branch, so both arguments must be Method instances
			// or the cast throws ClassCastException.
			default: {
				return EnumConverter.g((Method) left, (Method) right);
			}
		}
	}
}
