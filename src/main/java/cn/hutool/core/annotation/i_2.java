/*
 * Resolves the input against the object b captured at construction, with the kind number choosing
 * the operation. The role of b changes with the kind. It may be a ForestMap searched by method
 * name, or a Class or Type passed with the input to a static helper. It may also be a
 * SynthesizedAnnotationProxy that resolves a Method, a Function for CollStreamUtil.c, or a
 * NumberConverter that formats the input as text. Kinds above 5 pass b and a TreeEntry input to
 * ForestMap.g.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.collection.CollStreamUtil;
import cn.hutool.core.convert.impl.NumberConverter;
import cn.hutool.core.lang.reflect.ActualTypeMapperPool;
import cn.hutool.core.map.ForestMap;
import cn.hutool.core.map.TreeEntry;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.function.Function;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class i_2
		implements Function<Object, Object>
{
	public final int		a;
	public final Object	b;

	public i_2(Object b, int a)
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
				final ForestMap<String, AnnotationAttribute> t = (ForestMap<String, AnnotationAttribute>) this.b;
				final String methodName = (String) o;
				TreeEntry<String, AnnotationAttribute> e;
				
				// Looks up the root of the tree that holds the node keyed by this method name.
				e = t.getRootNode(methodName);
				return e;
			}
			case 1:
			{
				final Class t = (Class) this.b;
				final Annotation annotation = (Annotation) o;
				Object b;
				
				b = AnnotationUtil.c(t, annotation);
				return b;
			}
			case 2:
			{
				final SynthesizedAnnotationProxy t = (SynthesizedAnnotationProxy) this.b;
				final Method method = (Method) o;
				
				return SynthesizedAnnotationProxy.a(t, method);
			}
			case 3:
			{
				final Function t = (Function) this.b;
				final Object t2 = o;
				final Object r = CollStreamUtil.c(t, t2);
				
				return r;
			}
			case 4:
			{
				final NumberConverter t = (NumberConverter) this.b;
				final Object o2 = o;
				final String r = t.convertToStr(o2);
				
				return r;
			}
			case 5:
			{
				final Type type = (Type) this.b;
				final Type type2 = (Type) o;
				Object r;
				
				r = ActualTypeMapperPool.a(type, type2);
				return r;
			}
		}
		
		final Object t = this.b;
		final Object r = ForestMap.g(t, (cn.hutool.core.map.TreeEntry) o);
		
		return r;
	}
}
