/*
 * Consumes one object per call, combining it with two values captured at construction. Kind 0
 * passes b as the synthesizer and c as the post-processor to AbstractAnnotationSynthesizer.b.
 * Other kinds pass b as a List, c as a File and the input as a File to JavaSourceCompiler.c.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.compiler.JavaSourceCompiler;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * 按编号选择实现的 {@link java.util.function.Consumer java.util.function.Consumer} 接口实现
 */
public final class d_2
		implements
			Consumer<Object>
{
	public final int				a;
	public final Object			b;
	public final Comparable		c;

	/**
	 * Parameters come in the order kind, c, b, not in field order, so callers must match that
	 * order.
	 */
	public d_2(int a, Comparable c, Object b)
	{
		this.a = a;
		this.b = b;
		this.c = c;
	}

	@Override
	public final void accept(Object o)
	{
		switch (this.a)
		{
			case 0:
			{
				final SynthesizedAnnotationPostProcessor i = (SynthesizedAnnotationPostProcessor) this.c;
				final AbstractAnnotationSynthesizer t = (AbstractAnnotationSynthesizer) this.b;
				final SynthesizedAnnotation arg0 = (SynthesizedAnnotation) o;
				
				AbstractAnnotationSynthesizer.b(t, i, arg0); return;
			}
		}
		
		final File arg0 = (File) o;
		final File t = (File) this.c;
		final List m = (List) this.b;
		
		JavaSourceCompiler.c(m, t, arg0); return;
	}
}
