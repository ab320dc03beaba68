/*
 * Runs a Function0 after setting a MutableState to false; every kind, including the default,
 * performs these same two steps in this order.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0<Unit> {
   public final Function0 action;
   public final int kind;
   public final MutableState state;

   public ToggleAction(Function0 action, MutableState state, int kind) {
      this.kind = kind;
      this.action = action;
      this.state = state;
   }

   @Override
   public final Unit invoke() {
      switch(this.kind) {
      case 0:
         // The state is cleared before action runs, so the action observes false, and if action
         // throws the state still stays false.
         this.state.setValue(false);
         this.action.invoke();
         break;
      case 1:
         this.state.setValue(false);
         this.action.invoke();
         break;
      case 2:
         this.state.setValue(false);
         this.action.invoke();
         break;
      case 3:
         this.state.setValue(false);
         this.action.invoke();
         break;
      case 4:
         this.state.setValue(false);
         this.action.invoke();
         break;
      case 5:
         this.state.setValue(false);
         this.action.invoke();
         break;
      default:
         this.state.setValue(false);
         this.action.invoke();
      }

      return Unit.INSTANCE;
   }
}
