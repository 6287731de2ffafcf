/*
 * Derives a value from the input with the help of one captured object b, with the kind number
 * choosing the helper. Kinds 0 to 3 cast b to an AnnotationAttribute, String, Field or Func0 and
 * pass it with the input to a static method of the matching class. Other kinds treat b as a
 * BiFunction and the input as a Map.Entry for MapUtil.f.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.comparator.FieldComparator;
import cn.hutool.core.lang.Singleton;
import cn.hutool.core.lang.func.Func0;
import cn.hutool.core.map.MapUtil;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class e_2
		implements Function<Object, Object>
{
	public final int		a;
	public final Object	b;

	public e_2(Object b, int a)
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
				final AnnotationAttribute t = (AnnotationAttribute) this.b;
				final AnnotationAttribute arg0 = (AnnotationAttribute) o;
				
				return AbstractLinkAnnotationPostProcessor.a(t, arg0);
			}
			case 1:
			{
				final String t = (String) this.b;
				// The input is not cast here, so elements of any type are passed on.
				final Object r = CollUtil.c(o, t);
				
				return r;
			}
			case 2:
			{
				final Field field = (Field) this.b;
				Object r;
				
				r = FieldComparator.a(field, o);
				return r;
			}
			case 3:
			{
				final Func0 t = (Func0) this.b;
				final String s = (String) o;
				Object r;
				
				r = Singleton.a(t, s);
				return r;
			}
		}
		
		final BiFunction t = (BiFunction) this.b;
		final Map.Entry entry = (Map.Entry) o;
		final Object a = MapUtil.f(t, entry);
		
		return a;
	}
}
