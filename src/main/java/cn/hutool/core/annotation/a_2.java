/*
 * Maps one input object to a derived value, with the conversion picked once by the kind number
 * given to the constructor. Each apply call casts its argument to the type its kind expects, so a
 * mismatched argument throws ClassCastException. Kinds outside 0 to 6 take the tail path and treat
 * the input as an Integer.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.codec.Hashids;

import docreader.lib.reader.office.pg.view.SlideShowView;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import models.PagingState;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class a_2
		implements Function<Object, Object>
{
	public final int						a;

	public a_2(int a)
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
				final SynthesizedAnnotationPostProcessor t = (SynthesizedAnnotationPostProcessor) o;
				
				return t.order();
			}
			case 1:
			{
				final List<?> t = (List<?>) o;
				
				return t.stream();
			}
			case 2:
			{
				final Object[] t = (Object[]) o;
				
				return Hashids.c(t);
			}
			case 3:
			{
				final File t = (File) o;
				final String s = t.getAbsolutePath();
				
				return s;
			}
			case 4:
			{
				final Map<?, ?> t = (Map<?, ?>) o;
				final Collection<?> r = t.values();
				
				return r;
			}
			case 5:
			{
				final Object t = o;
				final String s = t.toString();
				
				return s;
			}
			case 6:
			{
				final String t = (String) o;
				final PagingState p = new PagingState();
				
				return p;
			}
		}
		
		// This path is reached for every kind without its own case, for example 7 or -1.
		final Integer t = (Integer) o;
		
		return SlideShowView.fromIndex(t);
	}
}
