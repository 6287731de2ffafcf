/*
 * Stateless function that maps one input to a value, with the kind number set at construction
 * choosing among eleven paths. Kinds 0, 6 and 8 read a property straight off the input: the
 * vertical distance, the declared parent or the entry key. Kinds 1 to 5, 7 and 9 hand the input to
 * a static method of the class that owns the behaviour. Any kind beyond 9 returns a map entry's
 * key cast to CharSequence.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.AbstractTypeAnnotationScanner;
import cn.hutool.core.annotation.scanner.ElementAnnotationScanner;
import cn.hutool.core.codec.Hashids;
import cn.hutool.core.collection.IterUtil;
import cn.hutool.core.date.format.GlobalCustomFormat;
import cn.hutool.core.map.LinkedForestMap;
import cn.hutool.core.map.ReferenceConcurrentMap;
import cn.hutool.core.map.TreeEntry;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class m0_2
		implements Function<Object, Object>
{
	public final int	a;

	public m0_2(int a)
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
				final Hierarchical h = (Hierarchical) o;
				// The int is autoboxed on return, so a distance of 2 comes back as Integer 2.
				int I = h.getVerticalDistance();
				
				return I;
			}
			case 1:
			{
				final Predicate t = (Predicate) o;
				final Object t2 = AbstractTypeAnnotationScanner.h(t);
				
				return t2;
			}
			case 2:
			{
				final Predicate t = (Predicate) o;
				final Object h = ElementAnnotationScanner.h(t);
				
				return h;
			}
			case 3:
			{
				final Character a = (Character) o;
				final Object f = Hashids.f(a);
				
				return f;
			}
			case 4:
			{
				final Object t = o;
				// Kind 4 passes the input uncast, so any object reaches IterUtil.f.
				final Object e = IterUtil.f(t);
				
				return e;
			}
			case 5:
			{
				final CharSequence t = (CharSequence) o;
				final Object a = GlobalCustomFormat.a(t);
				
				return a;
			}
			case 6:
			{
				final TreeEntry t = (TreeEntry) o;
				final Object parent = t.getDeclaredParent();
				
				return parent;
			}
			case 7:
			{
				final Object t = o;
				final Object a = LinkedForestMap.a(t);
				
				return a;
			}
			case 8:
			{
				final Map.Entry<?,?> t = (Map.Entry<?,?>) o;
				final Object key = t.getKey();
				
				return key;
			}
			case 9:
			{
				final Map.Entry e;
				
				e = (Map.Entry) o;
				final Object a = ReferenceConcurrentMap.a(e);
				
				return a;
			}
		}
		
		final Map.Entry<?, ?> t = (Map.Entry<?, ?>) o;
		// A key that is not a CharSequence throws ClassCastException here, before anything is
		// returned.
		final CharSequence cs = (java.lang.CharSequence) t.getKey();
		
		return cs;
	}
}
