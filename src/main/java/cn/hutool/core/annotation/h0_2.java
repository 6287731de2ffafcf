/*
 * Stateless filter chosen by kind number. Kinds 0 and 1 both keep methods that
 * AnnotationUtil.isAttributeMethod accepts. Kind 2 keeps non-null objects, and any other kind asks
 * LinkedForestMap.TreeEntryNode.b about a tree node.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.map.LinkedForestMap;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * 按编号选择实现的 {@link java.util.function.Predicate java.util.function.Predicate} 接口实现
 */
public final class h0_2
		implements Predicate<Object>
{
	public final int a;

	public h0_2(int a)
	{
		this.a = a;
	}

	@Override
	public final boolean test(Object o)
	{
		switch (this.a)
		{
			case 0:
			{
				final Method method = (Method) o;
				boolean b;
				
				b = AnnotationUtil.isAttributeMethod(method);
				return b;
			}
			case 1:
			{
				final Method s = (Method) o;
				boolean r;
				
				r = AnnotationUtil.isAttributeMethod(s);
				return r;
			}
			case 2:
			{
				final Object t = o;
				// Objects.nonNull returns true for any non-null value, so kind 2 never casts the
				// input and accepts any type.
				final boolean b = Objects.nonNull(t);
				
				return b;
			}
		}
		
		final LinkedForestMap.TreeEntryNode t;
		final boolean b;
		
		t = (cn.hutool.core.map.LinkedForestMap.TreeEntryNode) o;
		b = LinkedForestMap.TreeEntryNode.b(t);
		return b;
	}
}
