package cn.hutool.core.annotation;

import java.util.ArrayList;
import java.util.function.Function;

import models.PagingState;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class i0_2
		implements Function<Object, Object>
{
	/**
	 * Holds no captured state. Any value other than 6 ignores the input and returns a new empty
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
