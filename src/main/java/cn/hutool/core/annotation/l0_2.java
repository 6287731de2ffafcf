/*
 * Stateless function that pulls a value out of its input, with the kind number fixed at
 * construction picking how. Kinds 0, 3 and 4 read an attribute value, a tree entry value or a
 * map's values directly. Kinds 1, 2 and 5 delegate to GlobalCustomFormat.c, SimpleCache.c and
 * CollectorUtil.i. Other kinds return a map entry's value as a CharSequence.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.date.format.GlobalCustomFormat;
import cn.hutool.core.lang.SimpleCache;
import cn.hutool.core.map.TreeEntry;
import cn.hutool.core.stream.CollectorUtil;

import java.util.Date;
import java.util.Map;
import java.util.function.Function;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class l0_2
		implements Function<Object, Object>
{
	public final int	a;

	public l0_2(int a)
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
				final Object t = o;
				final Object a = ((AnnotationAttribute) t).getValue();
				
				return a;
			}
			case 1:
			{
				final Date t = (Date) o;
				final Object r = GlobalCustomFormat.c(t);
				
				return r;
			}
			case 2:
			{
				final Object t = o;
				final Object r = SimpleCache.c(t);
				
				return r;
			}
			case 3:
			{
				final TreeEntry t = (TreeEntry) o;
				final Object value = t.getValue();
				
				return value;
			}
			case 4:
			{
				final Map<?, ?> t = (Map<?, ?>) o;
				
				return t.values();
			}
			case 5:
			{
				final Object t = o;
				final Object r;
				
				r = CollectorUtil.i(t);
				return r;
			}
		}
		
		final Map.Entry entry = (Map.Entry) o;
		// A value that is not a CharSequence throws ClassCastException here, while a null value
		// passes through as null.
		final CharSequence t = (CharSequence) entry.getValue();
		
		return t;
	}
}
