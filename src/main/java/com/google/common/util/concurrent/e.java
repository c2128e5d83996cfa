/*
 * Callable that keeps the object given to its constructor, passes it to a Callables helper on each
 * call, and then returns that same object.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;

public final class e implements Callable {
  public final Object a;

  public e(Object a) {
    this.a = a;
  }

  @Override
  public final Object call() throws Exception {
    Object a = this.a;
    Callables.access$000(a);
    return a;
  }
}
