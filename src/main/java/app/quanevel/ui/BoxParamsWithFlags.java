/*
 * Stores every argument of one MessageItem call, including two separate masks, changed and
 * defaults, and replays that call with the same values whenever it is invoked with a composer.
 */
package app.quanevel.ui;

import kotlin.Unit;
import shared.ChatMessagesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.model.ChatMessage;
import app.model.ChatStatus;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Captures the arguments for MessageItem, including separate changed flags and defaults.
 */
public final class BoxParamsWithFlags implements Function2 {
   public final ChatMessage message;
   public final Modifier modifier;
   public final boolean flag;
   public final ChatStatus status;
   public final Function0 action;
   public final float size;
   public final int changed;
   /**
    * Passed through unchanged as the last MessageItem argument, unlike changed, which is rewritten
    * on every replay.
    */
   public final int defaults;

   public BoxParamsWithFlags(ChatMessage message, Modifier modifier, boolean flag, ChatStatus status, Function0 action, float size, int changed, int defaults) {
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
      // Only changed gets its low bit set and goes through updateChangedFlags. The incoming
      // changedArgument is ignored, so a replay never depends on what the caller passes there.
      ChatMessagesKt.MessageItem(this.message, this.modifier, this.flag, this.status, this.action, this.size, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
      return Unit.INSTANCE;
   }
}
