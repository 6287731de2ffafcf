/*
 * Accepts a key and value pair and applies it to the object b captured at construction, with the
 * kind number choosing how. Kind 0 stores a named AnnotationAttribute on b as a
 * SynthesizedAnnotation. Kind 1 passes b as a List, with an Integer and an Annotation, to
 * MetaAnnotationScanner.i. Kind 2 passes b as a BeanToMapCopier, with a key and a PropDesc, to
 * BeanToMapCopier.a. Other kinds give b as a Map, with the raw pair, to CollectorUtil.h.
 */
package cn.hutool.core.annotation;

import cn.hutool.core.annotation.scanner.MetaAnnotationScanner;
import cn.hutool.core.bean.PropDesc;
import cn.hutool.core.bean.copier.BeanToMapCopier;
import cn.hutool.core.stream.CollectorUtil;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * 按编号选择实现的 {@link java.util.function.BiConsumer java.util.function.BiConsumer} 接口实现
 */
public final class n0_2
		implements BiConsumer<Object, Object>
{
	public final int	a;
	public final Object b;

	public n0_2(Object b, int a)
	{
		this.a = a;
		this.b = b;
	}

	@Override
	public final void accept(Object o, Object o2)
	{
		switch (this.a)
		{
			case 0:
			{
				final Object t = this.b;
				final String name = (String) o;
				final AnnotationAttribute anno = (AnnotationAttribute) o2;
				
				((SynthesizedAnnotation) t).setAttribute(name, anno); return;
			}
			case 1:
			{
				final List t = (List) this.b;
				final Integer I = (Integer) o;
				final Annotation anno = (Annotation) o2;
				
				MetaAnnotationScanner.i(t, I, anno); return;
			}
			case 2:
			{
				final BeanToMapCopier t = (BeanToMapCopier) this.b;
				final String key = (String) o;
				final PropDesc p = (PropDesc) o2;
				
				BeanToMapCopier.a(t, key, p); return;
			}
		}
		
		// Neither element of the pair is cast on this path, so keys and values of any type are
		// passed on.
		CollectorUtil.h((Map) this.b, o, o2); return;
	}
}
