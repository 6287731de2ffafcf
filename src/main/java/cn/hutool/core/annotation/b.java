/*
 * Performs one side effect on the captured object b for each accepted input, chosen by kind a.
 * Kind 0 passes b and a SynthesizedAnnotationPostProcessor to AbstractAnnotationSynthesizer.c.
 * Every other kind appends an Item input to b used as a List.
 */
package cn.hutool.core.annotation;

import java.util.List;
import java.util.function.Consumer;

import items.Item;

/**
 * 按编号选择实现的 {@link java.util.function.Consumer java.util.function.Consumer} 接口实现
 */
public final class b
		implements Consumer<Object>
{
	public final int		a;
	public final Object	b;

	public b(Object b, int a)
	{
		this.a = a;
		this.b = b;
	}

	@Override
	public final void accept(Object o)
	{
		switch (this.a)
		{
			case 0:
			{
				final SynthesizedAnnotationPostProcessor arg0 = (SynthesizedAnnotationPostProcessor) o;
				
				AbstractAnnotationSynthesizer.c((AbstractAnnotationSynthesizer) this.b, arg0); return;
			}
		}
		
		final Item arg0 = (Item) o;
		final List<Item> t = (List<Item>) this.b;
		
		t.add(arg0); return;
	}
}
