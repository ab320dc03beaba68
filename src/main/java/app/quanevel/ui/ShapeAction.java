/*
 * Stores the arguments of one UserMessage call and replays it with the same message, action and
 * size whenever it is invoked with a composer.
 */
package app.quanevel.ui;

import kotlin.Unit;
import shared.ChatMessagesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.model.ChatMessage;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Captures the arguments for UserMessage so that it can be called again later with the same
 * values.
 */
public final class ShapeAction implements Function2 {
   public final ChatMessage message;
   public final Function0 action;
   public final float size;
   public final int changed;

   public ShapeAction(ChatMessage message, Function0 action, float size, int changed) {
      this.message = message;
      this.action = action;
      this.size = size;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedArgument) {
      // The stored changed mask gets its low bit set before updateChangedFlags, and the second
      // invoke argument is never read.
      ChatMessagesKt.UserMessage(this.message, this.action, this.size, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
