/*
 * Stateless function whose behaviour is fixed by the kind number. Kind 0 unwraps a
 * SynthesizedAnnotation to its Annotation. Kinds 1 and 2 delegate to Hashids.e and IterUtil.h, and
 * any other kind expects a String and returns a PagingState.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.codec.Hashids;
import cn.hutool.core.collection.IterUtil;

import java.lang.annotation.Annotation;
import java.util.function.Function;

import models.PagingState;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class c0_2
		implements Function<Object, Object>
{
	public final int	a;

	public c0_2(int a)
	{
		this.a = a;
	}

	@Override
	public final Object apply(Object o)
	{
		switch (this.a)
		{
			case 0:
			{
				final SynthesizedAnnotation s = (SynthesizedAnnotation) o;
				final Annotation a = s.getAnnotation();
				
				return a;
			}
			case 1:
			{
				final Object[] t = (Object[]) o;
				
				return Hashids.e(t);
			}
			case 2:
			{
				final Object t = o;
				final Object r = IterUtil.h(t);
				
				return r;
			}
		}
		
		final String t = (String) o;
		// Each call builds a fresh PagingState, so no two calls share one.
		final PagingState p = new PagingState();
		
		return p;
	}
}
