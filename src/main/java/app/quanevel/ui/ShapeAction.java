package app.quanevel.ui;

import base.Unit;
import shared.ChatComposables;
import functions.BiCallback;
import functions.FocusEvent;
import app.model.ChatMessage;
import runtime.Composer;
import runtime.ComposerKt;

/**
 * Captures the arguments for MessageList so that it can be called again later with the same
 * values.
 */
public final class ShapeAction implements BiCallback {
   public final ChatMessage message;
   public final FocusEvent action;
   public final float size;
   public final int changed;

   public ShapeAction(ChatMessage message, FocusEvent action, float size, int changed) {
      this.message = message;
      this.action = action;
      this.size = size;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedArgument) {
      // The changed argument to invoke is ignored. Bit 0 is set on the captured flags, so 0
      // becomes 1.
      ChatComposables.MessageList(this.message, this.action, this.size, (Composer)composer, ComposerKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
