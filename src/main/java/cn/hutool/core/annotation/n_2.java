/*
 * Resolves the input through the object b captured at construction, with the kind number picking
 * which way. Kind 0 asks an AnnotationSynthesizer for its synthesized annotation of the input
 * Class. Kinds 1 and 2 delegate to SimpleCache.a and RowKeyTable.d with b. Other kinds pass b and
 * a Map input to Table.b.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.lang.SimpleCache;
import cn.hutool.core.map.multi.RowKeyTable;
import cn.hutool.core.map.multi.Table;

import java.util.Map;
import java.util.function.Function;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class n_2
		implements Function<Object, Object>
{
	public final int		a;
	public final Object	b;

	public n_2(Object b, int a)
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
				final AnnotationSynthesizer t = (AnnotationSynthesizer) this.b;
				final Class arg0 = (Class) o;
				
				return t.getSynthesizedAnnotation(arg0);
			}
			case 1:
			{
				final SimpleCache sc = (SimpleCache) this.b;
				final Map.Entry o2 = (Map.Entry) o;
				final Object r = SimpleCache.a(sc, o2);
				
				return r;
			}
			case 2:
			{
				final RowKeyTable t = (RowKeyTable) this.b;
				// Kind 2 passes the row key on uncast, so any object type may serve as a key.
				final Object rk = o;
				final Object r = RowKeyTable.d(t, rk);
				
				return r;
			}
		}
		
		final Object t = this.b;
		final Map map = (Map) o;
		
		return Table.b(t, map);
	}
}
