/*
 * Predicate over one input and a captured Serializable b, with the kind number choosing the check.
 * Kinds 0 and 1 treat b as a Class and test an AnnotationAttribute or a Method against it. Any
 * other kind treats b as a byte array and tests it against a FileMagicNumber through
 * FileMagicNumber.a.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.convert.impl.EnumConverter;
import cn.hutool.core.io.FileMagicNumber;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * 按编号选择实现的 {@link java.util.function.Predicate java.util.function.Predicate} 接口实现
 */
public final class k0_2
		implements Predicate<Object>
{
	public final int			a;
	/**
	 * Typed as Serializable so that one field can hold either a Class or a byte array.
	 */
	public final Serializable	b;

	public k0_2(Serializable b, int a)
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
				final Class t = (Class) this.b;
				final AnnotationAttribute s = (AnnotationAttribute) o;
				boolean r;
				
				r = GenericSynthesizedAnnotation.a(t, s);
				return r;
			}
			case 1:
			{
				final Class t = (Class) this.b;
				final Method method = (Method) o;
				boolean r;
				
				r = EnumConverter.d(t, method);
				return r;
			}
		}
		
		final byte[] bytes = (byte[]) this.b;
		final FileMagicNumber number = (FileMagicNumber) o;
		boolean r;
		
		r = FileMagicNumber.a(bytes, number);
		return r;
	}
}
