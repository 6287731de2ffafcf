/*
 * Stateless function that extracts or computes one value from its input, with the kind number
 * fixed at construction deciding which. Kinds 0, 1, 6 and 7 read a property directly: the wrapped
 * annotation, the horizontal distance, the declared children or the joined text. Kinds 2 to 5 and
 * 8 delegate to a static method of the class that owns the behaviour. Kinds beyond 8 expect a
 * CipherWrapper and return its Cipher.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.GenericAnnotationScanner;
import cn.hutool.core.compiler.JavaSourceCompiler;
import cn.hutool.core.convert.impl.EnumConverter;
import cn.hutool.core.date.format.GlobalCustomFormat;
import cn.hutool.core.map.TreeEntry;
import cn.hutool.core.stream.SimpleCollector;
import cn.hutool.crypto.CipherWrapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class f0_2
		implements Function<Object, Object>
{
	public final int	a;

	public f0_2(int a)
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
				final SynthesizedAnnotation s = (SynthesizedAnnotation) o;
				final Annotation a = s.getAnnotation();
				
				return a;
			}
			case 1:
			{
				final Hierarchical h = (Hierarchical) o;
				// The int distance is autoboxed to Integer because apply must return an Object.
				int I = h.getHorizontalDistance();
				
				return I;
			}
			case 2:
			{
				final Predicate t = (Predicate) o;
				
				return GenericAnnotationScanner.k(t);
			}
			case 3:
			{
				final Map.Entry m = (Map.Entry) o;
				final Object r = JavaSourceCompiler.b(m);
				
				return r;
			}
			case 4:
			{
				final Method t = (Method) o;
				Object r;
				
				r = EnumConverter.a(t);
				return r;
			}
			case 5:
			{
				final Date t = (Date) o;
				final Object r = GlobalCustomFormat.b(t);
				
				return r;
			}
			case 6:
			{
				final TreeEntry t = (TreeEntry) o;
				final Object children = t.getDeclaredChildren();
				
				return children;
			}
			case 7:
			{
				final StringJoiner t = (StringJoiner) o;
				final String s = t.toString();
				
				return s;
			}
			case 8:
			{
				final Object t = o;
				// Kind 8 passes the input on without a cast, so it accepts any object.
				final Object s = SimpleCollector.a(t);
				
				return s;
			}
		}
		
		final CipherWrapper t = (CipherWrapper) o;
		final Cipher cipher = t.getCipher();
		
		return cipher;
	}
}
