package cn.hutool.core.annotation;

import cn.hutool.core.collection.IterUtil;
import cn.hutool.core.lang.func.Func1;
import cn.hutool.core.lang.func.LambdaUtil;
import cn.hutool.core.map.LinkedForestMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import models.PagingState;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class i0_2
		implements Function<Object, Object>
{
	/**
	 * Holds no captured state. Any value outside 0 to 6 ignores the input and returns a new empty
	 * ArrayList.
	 */
	public final int a;

	public i0_2(int a)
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
				final Method t = (Method) o;
				final String method = t.getName();
				
				return method;
			}
			case 1:
			{
				final Func1<?, ?> t = (Func1<?, ?>) o;
				final String s = LambdaUtil.getFieldName(t);
				
				return s;
			}
			case 2:
			{
				final Object t = o;
				final Object i = IterUtil.e(t);
				
				return i;
			}
			case 3:
			{
				final String t = (String) o;
				NoSuchElementException n;
				
				// The exception is only built and returned, never thrown here, and the input
				// String becomes its message.
				n = new NoSuchElementException(t);
				return n;
			}
			case 4:
			{
				final Predicate t = (Predicate) o;
				final Object c = LinkedForestMap.TreeEntryNode.h(t);
				
				return c;
			}
			case 5:
			{
				final Map<String, LinkedForestMap.TreeEntryNode<String, AnnotationAttribute>> t = (Map<String, LinkedForestMap.TreeEntryNode<String, AnnotationAttribute>>) o;
				// A live key view; removing from it removes the map entry.
				final Set<String> r = t.keySet();
				
				return r;
			}
			case 6:
			{
				final String t = (String) o;
				final PagingState p = new PagingState();
				
				return p;
			}
		}
		
		final ArrayList<Object> list = new ArrayList<>();
		
		return list;
	}
}
