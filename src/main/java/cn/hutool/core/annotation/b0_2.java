/*
 * Turns one input into a result by pairing it with a value captured at construction, with the kind
 * number choosing which pairing runs. Field b stays fixed per instance and is cast on each call to
 * the type its kind expects. The argument supplies the varying side: a SynthesizedAnnotation,
 * Method, AnnotationScanner, Class or value to convert. Kinds other than 0 to 4 fall through to
 * Table.U0, with b unchanged and the input cast to Map.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.AnnotationScanner;
import cn.hutool.core.convert.impl.EnumConverter;
import cn.hutool.core.convert.impl.PrimitiveConverter;
import cn.hutool.core.map.multi.Table;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Function;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class b0_2
		implements Function<Object, Object>
{
	public final int		a;
	public final Object	b;

	public b0_2(Object b, int a)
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
				final String name = (String) this.b;
				final SynthesizedAnnotation arg0 = (SynthesizedAnnotation) o;
				Object r;
				
				r = CacheableSynthesizedAnnotationAttributeProcessor.b(name, arg0);
				return r;
			}
			case 1:
			{
				final GenericSynthesizedAnnotation t = (GenericSynthesizedAnnotation) this.b;
				final Method arg0 = (Method) o;
				Object r;
				
				r = GenericSynthesizedAnnotation.b(t, arg0);
				return r;
			}
			case 2:
			{
				final AnnotatedElement t = (AnnotatedElement) this.b;
				final AnnotationScanner s = (AnnotationScanner) o;
				Object p;
				
				p = AnnotationScanner.b(t, s);
				return p;
			}
			case 3:
			{
				final Class t = (Class) this.b;
				final Class arg0 = (Class) o;
				Object r;
				
				r = EnumConverter.e(t, arg0);
				return r;
			}
			case 4:
			{
				final cn.hutool.core.convert.impl.PrimitiveConverter t = (PrimitiveConverter) this.b;
				String r;
				
				// Kind 4 never casts the input, so any object reaches convertToStr unchanged.
				r = t.convertToStr(o);
				return r;
			}
		}
		
		final Object t = this.b;
		final Map m = (Map) o;
		Object r;
		
		r = Table.U0(t, m);
		return r;
	}
}
