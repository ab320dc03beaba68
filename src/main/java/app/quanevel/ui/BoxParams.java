package app.quanevel.ui;

import base.Unit;
import compose.ComposeUtils;
import functions.BiCallback;
import app.model.AttachedFile;
import modifier.Modifier;
import runtime.Composer;
import runtime.ComposerKt;

/**
 * Captures the arguments for AttachmentItem so that the item can be called again later with the
 * same values.
 */
public final class BoxParams implements BiCallback {
   public final AttachedFile file;
   public final float width;
   public final float height;
   public final Modifier modifier;
   public final int changed;

   public BoxParams(AttachedFile file, float width, float height, Modifier modifier, int changed) {
      this.file = file;
      this.width = width;
      this.height = height;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedArgument) {
      // The incoming flags are ignored. Bit 0 is forced on in the captured flags before they are
      // recomputed: for example, 6 becomes 7, and 7 stays 7.
      ComposeUtils.AttachmentItem(this.file, this.width, this.height, this.modifier, (Composer)composer, ComposerKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
