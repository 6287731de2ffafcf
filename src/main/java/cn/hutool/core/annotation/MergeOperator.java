/*
 * Combines two values according to kind: kind 0 builds a ForceAliasedAnnotationAttribute from two
 * attributes, kind 1 merges two Opt values through Opt.a, and other kinds merge two Maps through
 * CollectorUtil.l.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.lang.Opt;
import cn.hutool.core.stream.CollectorUtil;

import java.util.Map;
import java.util.function.BinaryOperator;

/**
 * 按 kind 分派的二元合并运算.
 */
public final class MergeOperator implements BinaryOperator<Object> {

	public final int kind;

	public MergeOperator(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(Object left, Object right) {
		switch (kind) {
			case 0: {
				return new ForceAliasedAnnotationAttribute((AnnotationAttribute) left, (AnnotationAttribute) right);
			}
			case 1: {
				return Opt.a((Opt) left, (Opt) right);
			}
		}
		// Any kind other than 0 or 1 ends here, so both arguments must be Maps.
		return CollectorUtil.l((Map) left, (Map) right);
	}
}
