/*
 * Kind 0 narrows an Annotation input to the Class held in b through Class.cast, which throws
 * ClassCastException when the annotation is not an instance of that class. Every other kind hands
 * b, used as an Editor, and the input to ArrayUtil.b.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.lang.Editor;
import cn.hutool.core.util.ArrayUtil;

import java.lang.annotation.Annotation;
import java.util.function.Function;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class d0_2
		implements Function<Object, Object>
{
	public final int		a;
	public final Object	b;

	public d0_2(Object b, int a)
	{
		this.a = a;
		this.b = b;
	}

	@Override
	public final Object apply(Object o)
	{
		switch (this.a)
		{
			case 0:
			{
				final Class<?> arg0 = (Class<?>) this.b;
				final Annotation annotation = (Annotation) o;
				Annotation r;
				
				r = (Annotation) arg0.cast(annotation);
				return r;
			}
		}
		
		final Editor<Object> s = (Editor<Object>) this.b;
		
		return ArrayUtil.b(s, o);
	}
}
