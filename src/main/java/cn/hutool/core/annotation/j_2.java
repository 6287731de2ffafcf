package cn.hutool.core.annotation;

import java.util.function.Function;

import models.PagingState;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class j_2
		implements Function<Object, Object>
{
	/**
	 * Holds no captured state. Only kind 3 is used.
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
			case 3:
			{
				final String t = (String) o;
				final PagingState p = new PagingState();
				
				return p;
			}
		}
		
		return null;
	}
}
