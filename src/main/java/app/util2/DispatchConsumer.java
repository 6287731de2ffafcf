package app.util2;

import cn.hutool.core.net.url.UrlBuilder;

import java.util.function.Consumer;

/**
 * Runs the action chosen by kind when constructed on each value: kind 1 adds it to a UrlBuilder
 * as a path segment.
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
      case 1:
        ((UrlBuilder) target).addPathSegment((String) value);
        return;
      // Case 0 (hutool Tree.walk's lambda) and the default (a Rhino internal) reached only the
      // libraries' private code; no caller passes them.
      default:
        return;
    }
  }
}
