/*
 * Passes each Tree received as a Consumer value, together with the list given at construction, to
 * Tree.b.
 */
package app.util2;

import cn.hutool.core.lang.tree.Tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class TreeAddConsumer implements Consumer {
  public final List list;

  public TreeAddConsumer(ArrayList list) {
    this.list = list;
  }

  @Override // java.util.function.Consumer
  public final void accept(Object value) {
    Tree.b(this.list, (Tree) value);
  }
}
