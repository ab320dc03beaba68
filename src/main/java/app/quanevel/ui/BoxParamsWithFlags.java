package app.quanevel.ui;

import base.Unit;
import shared.ChatComposables;
import functions.BiCallback;
import functions.FocusEvent;
import app.model.ChatMessage;
import app.model.ChatStatus;
import modifier.Modifier;
import runtime.Composer;
import runtime.ComposerKt;

/**
 * Captures the arguments for ChatMessageRow, including separate changed flags and defaults.
 */
public final class BoxParamsWithFlags implements BiCallback {
   public final ChatMessage message;
   public final Modifier modifier;
   public final boolean flag;
   public final ChatStatus status;
   public final FocusEvent action;
   public final float size;
   public final int changed;
   public final int defaults;

   public BoxParamsWithFlags(ChatMessage message, Modifier modifier, boolean flag, ChatStatus status, FocusEvent action, float size, int changed, int defaults) {
      this.message = message;
      this.modifier = modifier;
      this.flag = flag;
      this.status = status;
      this.action = action;
      this.size = size;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changedArgument) {
      // Only changed gets bit 0 set, so 4 becomes 5. The defaults value is passed through
      // unchanged, and the second argument to invoke is ignored.
      ChatComposables.ChatMessageRow(this.message, this.modifier, this.flag, this.status, this.action, this.size, (Composer)composer, ComposerKt.updateChangedFlags(this.changed | 1), this.defaults);
      return Unit.INSTANCE;
   }
}
