/*
 * Tests one input against a captured value, with the kind number picking the check. Kind 0 hands a
 * Class and an AnnotationAttribute to GenericSynthesizedAnnotation.c. Any other kind hands the
 * captured Set and a Class input to MetaAnnotationScanner.j and returns its answer.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.MetaAnnotationScanner;

import java.util.Set;
import java.util.function.Predicate;

/**
 * 按编号选择实现的 {@link java.util.function.Predicate java.util.function.Predicate} 接口实现
 */
public final class j0_2
		implements Predicate<Object>
{
	public final int		a;
	public final Object	b;

	public j0_2(Object b, int a)
	{
		this.a = a;
		this.b = b;
	}

	@Override
	public final boolean test(Object o)
	{
		switch (this.a)
		{
			case 0:
			{
				final Class t = (Class) this.b;
				final AnnotationAttribute s = (AnnotationAttribute) o;
				boolean r;
				
				r = GenericSynthesizedAnnotation.c(t, s);
				return r;
			}
		}
		
		final Set t = (Set) this.b;
		final Class m = (Class) o;
		boolean m2;
		
		m2 = MetaAnnotationScanner.j(t, m);
		return m2;
	}
}
