/*
 * Tests one input against a value captured at construction. Kind 0 checks a Link against a
 * RelationType array via AbstractLinkAnnotationPostProcessor.c. Any other kind reports whether a
 * Character is in the captured Set; for example 'x' tested against {x, y} gives true.
 */
package cn.hutool.core.annotation;

import java.util.Set;
import java.util.function.Predicate;

/**
 * 按编号选择实现的 {@link java.util.function.Predicate java.util.function.Predicate} 接口实现
 */
public final class f_2
		implements Predicate<Object>
{
	public final int		a;
	public final Object	b;

	public f_2(Object b, int a)
	{
		this.a = a;
		this.b = b;
	}

	@Override
	public final boolean test(Object o)
	{
		switch (this.a)
		{
			case 0:
			{
				final RelationType[] t = (RelationType[]) this.b;
				final Link s = (Link) o;
				boolean b;
				
				b = AbstractLinkAnnotationPostProcessor.c(t, s);
				return b;
			}
		}
		
		final Character t = (Character) o;
		final Set<Character> element = (Set<Character>) this.b;
		boolean c;
		
		c = element.contains(t);
		return c;
	}
}
