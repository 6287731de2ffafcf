/*
 * Handles one pair of values per call, and the kind number decides which static routine receives
 * them along with the three captured objects b, c and d. Kind 0 reads the pair as an Integer and
 * an Annotation and forwards them to GenericSynthesizedAggregateAnnotation.e. Every other kind
 * reads the pair as an Integer and a List and forwards them to GenericAnnotationScanner.h, with b,
 * c and d as scanner, BiConsumer and Predicate.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.GenericAnnotationScanner;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * 按编号选择实现的 {@link java.util.function.BiConsumer java.util.function.BiConsumer} 接口实现
 */
public final class e0_2
		implements BiConsumer<Object, Object>
{
	public final int		a;
	public final Object	b;
	public final Object	c;
	public final Object	d;

	public e0_2(int a, Object b, Object c, Object d)
	{
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}

	@Override
	public final void accept(Object o, Object o2)
	{
		switch (this.a)
		{
			case 0:
			{
				final GenericSynthesizedAggregateAnnotation t = (GenericSynthesizedAggregateAnnotation) this.b;
				final Map u = (Map) this.c;
				final Annotation s = (Annotation) this.d;
				final Integer r = (Integer) o;
				final Annotation annotation = (Annotation) o2;
				
				GenericSynthesizedAggregateAnnotation.e(t, u, s, r, annotation); return;
			}
		}
		
		final cn.hutool.core.annotation.scanner.GenericAnnotationScanner t = (GenericAnnotationScanner) this.b;
		final BiConsumer bc = (BiConsumer) this.c;
		final Predicate pc = (Predicate) this.d;
		final Integer I = (Integer) o;
		final List l = (List) o2;
		
		GenericAnnotationScanner.h(t, bc, pc, I, l); return;
	}
}
