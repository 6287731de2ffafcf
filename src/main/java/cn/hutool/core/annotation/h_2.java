/*
 * Stateless function that maps one input to a derived value, most often a string, by a kind number
 * fixed at construction. Kind 0 reads an Alias annotation's value, and kinds 1, 2 and 6 delegate
 * to scanner or ReflectUtil helpers. Kinds 3 and 4 turn any object into text, and kind 5 returns a
 * map's key set. Kinds beyond 6 take a PhotoAlbum and return its name field.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.FieldAnnotationScanner;
import cn.hutool.core.annotation.scanner.MetaAnnotationScanner;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import app.common.AppLogger;
import models.PhotoAlbum;
import app.preview.PageImageProcessor;

/**
 * 按编号选择实现的 {@link java.util.function.Function java.util.function.Function} 接口实现
 */
public final class h_2
		implements Function<Object, Object>
{
	public final int	a;

	public h_2(int a)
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
				final Object t = o;
				final String s = ((cn.hutool.core.annotation.Alias) t).value();
				
				return s;
			}
			case 1:
			{
				final Predicate t = (Predicate) o;
				
				return FieldAnnotationScanner.h(t);
			}
			case 2:
			{
				final Predicate t = (Predicate) o;
				final Object c = MetaAnnotationScanner.l(t);
				
				return c;
			}
			case 3:
			{
				final Object t = o;
				final String s = ObjectUtil.toString(t);
				
				return s;
			}
			case 4:
			{
				final Object t = o;
				// String.valueOf turns a null input into the text "null" rather than throwing.
				final String s = String.valueOf(t);
				
				return s;
			}
		case 5:
			{
				final Map<?, ?> t = (Map<?, ?>) o;
				
				return t.keySet();
			}
		case 6:{
			final Method t = (Method) o;
			final Object s = ReflectUtil.b(t);
			return s;
		}
		}
		
		final PhotoAlbum t = (PhotoAlbum) o;
		final AppLogger logger = PageImageProcessor.logger;
		final Object sv = t.name;
		
		return sv;
	}
}
