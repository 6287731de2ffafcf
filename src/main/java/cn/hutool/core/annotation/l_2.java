/*
 * Accepts a pair of values and forwards them, together with the two captured objects c and b, to a
 * static routine chosen by kind number. Kind 0 sends a ForestMap, a Map, a name and an
 * AnnotationAttribute to AliasAnnotationPostProcessor.b. Kind 1 sends a MapToBeanCopier, a Map, a
 * key and a value to MapToBeanCopier.a. Other kinds send two Functions, a Map and a key to
 * CollectorUtil.m.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.bean.copier.MapToBeanCopier;
import cn.hutool.core.map.ForestMap;
import cn.hutool.core.stream.CollectorUtil;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * 按编号选择实现的 {@link java.util.function.BiConsumer java.util.function.BiConsumer} 接口实现
 */
public final class l_2
		implements BiConsumer<Object, Object>
{
	public final int	a;
	public final Object c;
	public final Object b;

	public l_2(int a, Object c, Object b)
	{
		this.a = a;
		this.c = c;
		this.b = b;
	}

	@Override
	public final void accept(Object o, Object o2)
	{
		switch (this.a)
		{
			case 0:
			{
				final ForestMap t = (ForestMap) this.c;
				final Map u = (Map) this.b;
				final String s = (String) o;
				final AnnotationAttribute o2s = (AnnotationAttribute) o2;
				
				AliasAnnotationPostProcessor.b(t, u, s, o2s); return;
			}
			case 1:
			{
				final MapToBeanCopier t = (MapToBeanCopier) this.c;
				final Map map = (Map) this.b;
				final Object key = o;
				final Object value = o2;
				
				MapToBeanCopier.a(t, map, key, value); return;
			}
		}
		
		final Function t = (Function) this.c;
		final Function fun_value = (Function) this.b;
		final Map m = (Map) o;
		final Object k = o2;
		
		CollectorUtil.m(t, fun_value, m, k); return;
	}
}
