/*
 * Wraps a text and an int for one of three composables, chosen by kind on invoke: a file type
 * badge, a copy button or a scale indicator. For kinds 0 and 1, value has its low bit set and goes
 * through updateChangedFlags as the flags. The default branch instead passes value to
 * ScaleIndicator as an argument and uses the fixed flag 1.
 */
package app.quanevel.ui;

import base.Unit;
import shared.ChatComposables;
import compose.ComposeUtils;
import functions.BiCallback;
import runtime.Composer;
import runtime.ComposerKt;

public final class TextAction implements BiCallback {
   public final int kind;
   public final String text;
   public final int value;

   /**
    * Fixes kind to 2, so this form always ends in the scale indicator branch. The changed argument
    * is not kept.
    */
   public TextAction(String text, int value, int changed) {
      this.kind = 2;
      this.text = text;
      this.value = value;
   }

   /**
    * The byte parameter only makes this signature distinct from the first one. Its value is never
    * read.
    */
   public TextAction(String text, int value, int kind, byte marker) {
      this.kind = kind;
      this.text = text;
      this.value = value;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
      // Each branch unboxes the second argument, which throws if it is null or not an Integer. The
      // unboxed value is then discarded.
      case 0:
         ((Integer)changed).intValue();
         int badgeFlags = ComposerKt.updateChangedFlags(this.value | 1);
         ComposeUtils.FileTypeBadge(this.text, (Composer)composer, badgeFlags);
         break;
      case 1:
         ((Integer)changed).intValue();
         int copyFlags = ComposerKt.updateChangedFlags(this.value | 1);
         ChatComposables.CopyButton(this.text, (Composer)composer, copyFlags);
         break;
      default:
         ((Integer)changed).intValue();
         int scaleFlags = ComposerKt.updateChangedFlags(1);
         ComposeUtils.ScaleIndicator(this.text, this.value, (Composer)composer, scaleFlags);
      }

      return Unit.INSTANCE;
   }
}
