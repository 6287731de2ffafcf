/*
 * Forwards each name and AnnotationAttribute pair to AliasAnnotationPostProcessor.a, along with
 * the captured ForestMap b and Map a. There is no kind number, so every call takes the same path.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.map.ForestMap;
import cn.hutool.core.map.LinkedForestMap;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * 按编号选择实现的 {@link java.util.function.BiConsumer java.util.function.BiConsumer} 接口实现
 */
public final class k_2
		implements BiConsumer<Object, Object>
{
	public final Map		a;
	public final ForestMap	b;

	public k_2(Map a, LinkedForestMap b)
	{
		this.a = a;
		this.b = b;
	}

	@Override
	public final void accept(Object o, Object o2)
	{
		final String name = (String) o;
		final AnnotationAttribute anno = (AnnotationAttribute) o2;
		
		AliasAnnotationPostProcessor.a(this.b, this.a, name, anno);
	}
}
