package app.util2;

import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.net.url.UrlBuilder;

import java.util.function.Consumer;

import org.mozilla.javascript.k2_2;
import org.mozilla.javascript.l0_2;
import org.mozilla.javascript.w5;

/**
 * Runs one of three actions on each value, chosen by kind when constructed.
 */
public final class DispatchConsumer implements Consumer {
  public final int kind;
  public final Object target;

  public DispatchConsumer(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override // java.util.function.Consumer
  public final void accept(Object value) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      case 0:
        Tree.a((Consumer) target, (Tree) value);
        return;
      case 1:
        ((UrlBuilder) target).addPathSegment((String) value);
        return;
      default:
        // Non-l0_2 values leave holder.b unchanged; null, or a value w5.a accepts, clears it.
        k2_2.a_2 holder = (k2_2.a_2) target;
        if (value != null && !w5.a(value)) {
          if (value instanceof l0_2) {
            holder.b = (l0_2) value;
            return;
          }
          return;
        }
        holder.b = null;
        return;
    }
  }
}
