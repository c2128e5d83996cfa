/*
 * Stateless ObjectEncoder that passes each object with its context, cast to ObjectEncoderContext,
 * to a JsonDataEncoderBuilder helper; any Throwable raised is rethrown unchanged through an
 * unchecked generic cast.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class a implements ObjectEncoder {
  /**
   * Single shared instance; the private constructor stops any other from being made.
   */
  public static final a a = new a();

  private a() {
  }

  @Override
  public final void encode(Object obj, Object ctx) {
    try {
      JsonDataEncoderBuilder.access$400(obj, (ObjectEncoderContext) ctx);
      throw null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
