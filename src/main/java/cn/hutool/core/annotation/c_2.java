/*
 * Joins the input with the two values b and c captured at construction. Kind 0 calls
 * AbstractAnnotationSynthesizer.a with b as the synthesizer, c as a Class and the input as a
 * Class. Any other kind passes b as a Function, c, and the input as a Reference to
 * ReferenceConcurrentMap.t.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.map.ReferenceConcurrentMap;

import java.lang.ref.Reference;
import java.util.function.Function;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class c_2
		implements Function<Object, Object>
{
	public final int		a;
	public final Object	b;
	public final Object	c;

	public c_2(int a, Object b, Object c)
	{
		this.a = a;
		this.b = b;
		this.c = c;
	}

	@Override
	public final Object apply(Object o)
	{
		switch (this.a)
		{
			case 0:
			{
				final AbstractAnnotationSynthesizer t = (AbstractAnnotationSynthesizer) this.b;
				final Class i = (Class) this.c;
				final Class arg0 = (Class) o;
				Object r;
				
				r = AbstractAnnotationSynthesizer.a(t, i, arg0);
				return r;
			}
		}
		
		final Object t = this.b;
		final Object r = ReferenceConcurrentMap.t((Function) t, this.c, (Reference) o);
		
		return r;
	}
}
