package app.chat;

import q0.s0_2;

import ua.f0_2;

/**
 * Every kind clears the state, then runs the action. Clearing first lets an action that sets the
 * state again keep its value.
 */
public final class ToggleAction implements jb.a_2 {
   public final jb.a_2 action;
   public final int kind;
   public final s0_2 state;

   public ToggleAction(jb.a_2 action, s0_2 state, int kind) {
      this.kind = kind;
      this.action = action;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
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

      return f0_2.a;
   }
}
