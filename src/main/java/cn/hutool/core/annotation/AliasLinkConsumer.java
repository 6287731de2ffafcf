/*
 * Adapts a fixed left and right attribute and a merge operator into a Consumer, so each
 * synthesized annotation given to accept is passed with them to
 * AliasLinkAnnotationPostProcessor.e.
 */
package cn.hutool.core.annotation;

import java.util.function.BinaryOperator;
import java.util.function.Consumer;

/**
 * 对每个合成注解调用 {@link AliasLinkAnnotationPostProcessor} 的别名关联处理.
 */
public final class AliasLinkConsumer implements Consumer<SynthesizedAnnotation> {
	public final AnnotationAttribute right;
	public final BinaryOperator merger;
	public final AnnotationAttribute left;

	public AliasLinkConsumer(BinaryOperator merger, AnnotationAttribute left, AnnotationAttribute right) {
		this.left = left;
		this.merger = merger;
		this.right = right;
	}

	@Override
	public final void accept(SynthesizedAnnotation annotation) {
		// The argument order here is left, merger, right, annotation, which is not the
		// constructor's order.
		AliasLinkAnnotationPostProcessor.e(left, merger, right, annotation);
	}
}
