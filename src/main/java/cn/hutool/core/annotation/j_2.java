package cn.hutool.core.annotation;

import cn.hutool.core.map.TreeEntry;

import java.lang.annotation.Annotation;
import java.util.function.Function;

import org.mozilla.javascript.d5_2;
import org.mozilla.javascript.g5_2;
import org.mozilla.javascript.o4_2;
import org.mozilla.javascript.w5;

import models.PagingState;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class j_2
		implements Function<Object, Object>
{
	/**
	 * Holds no captured state. Any value outside 0 to 3 expects a g5_2 input.
	 */
	public final int	a;

	public j_2(int a)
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
				final TreeEntry t = (TreeEntry) o;
				final AnnotationAttribute arg0 = (AnnotationAttribute) t.getValue();
				
				return arg0;
			}
			case 1:
			{
				final Annotation annotation = (Annotation) o;
				Class<? extends Annotation> annotationType;
				
				annotationType = annotation.annotationType();
				return annotationType;
			}
			case 2:
			{
				final TreeEntry t = (TreeEntry) o;
				final Object children = t.getChildren();
				
				return children;
			}
			case 3:
			{
				final String t = (String) o;
				final PagingState p = new PagingState();
				
				return p;
			}
		}
		
		final g5_2 t = (g5_2) o;
		final Object t2 = o4_2.c;
		final Class<o4_2> clzz = o4_2.class;
		// A g5_2 that is not an o4_2 raises the "msg.this.not.instance" error before the cast is
		// reached.
		if (!clzz.isInstance(t))
			throw d5_2.J1("msg.this.not.instance");
		final o4_2 t1 = (o4_2) t;
		final o4_2 instance = t1;
		final Object a2 = instance.a.a;
		
		// A null field value is replaced by w5.a instead of being returned as null.
		return (a2==null) ? w5.a : a2;
	}
}
