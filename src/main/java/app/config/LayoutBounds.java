/*
 * Pairs an i2.o_2 source with a Rect, storing both references as passed.
 */
package app.config;

import android.graphics.Rect;

import i2.o_2;

public final class LayoutBounds {
   public final Rect bounds;
   public final o_2 source;

   public LayoutBounds(o_2 source, Rect bounds) {
      this.source = source;
      this.bounds = bounds;
   }
}
