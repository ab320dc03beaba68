/*
 * Two-argument callback that draws ChatComposablesKt.InputBar for kind 0 or
 * AppScreensKt.EditorDialog for kind 1, with each constructor fixing the kind. Both forms share
 * the same seven fields, so a field's meaning depends on kind: callbackC holds the ChatViewModel
 * in kind 0 and the content callback in kind 1, and callbackD and callbackE are cast back to the
 * types their constructor received. The flags argument is not kept; invoke passes fixed constants
 * through q0.d_2.U instead.
 */
package app.chat;

import app.auth.ChatUiState;
import app.auth.ChatViewModel;
import app.scenarios.ui.AppScreensKt;

import ua.f0_2;

public final class PairInvoker implements jb.e_2 {
   public final int kind;
   public final jb.a_2 callbackA;
   public final jb.a_2 callbackB;
   public final Object callbackC;
   public final ua.f_2 callbackD;
   public final ua.f_2 callbackE;
   public final jb.a_2 callbackF;
   public final ChatUiState state;

   public PairInvoker(ChatUiState state, jb.a_2 callbackA, jb.a_2 callbackB, jb.e_2 callbackC, jb.h_2 callbackD, jb.f_2 callbackE, jb.a_2 callbackF, int flags) {
      this.kind = 1;
      this.state = state;
      this.callbackA = callbackA;
      this.callbackB = callbackB;
      this.callbackC = callbackC;
      this.callbackD = callbackD;
      this.callbackE = callbackE;
      this.callbackF = callbackF;
   }

   /**
    * The fifth callback goes to callbackF and the sixth and seventh to callbackD and callbackE;
    * invoke hands them to InputBar in that same order after callbackB.
    */
   public PairInvoker(ChatUiState state, ChatViewModel viewModel, jb.a_2 callbackA, jb.a_2 callbackB, jb.a_2 callbackF, jb.a_2 callbackD, jb.a_2 callbackE, int flags) {
      this.kind = 0;
      this.state = state;
      this.callbackC = viewModel;
      this.callbackA = callbackA;
      this.callbackB = callbackB;
      this.callbackF = callbackF;
      this.callbackD = callbackD;
      this.callbackE = callbackE;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
      case 0: {
         ChatViewModel viewModel = (ChatViewModel)this.callbackC;
         jb.a_2 onD = (jb.a_2)this.callbackD;
         jb.a_2 onE = (jb.a_2)this.callbackE;
         q0.o_2 composer = (q0.o_2)composerArg;
         ((Integer)changedArg).intValue();
         int flags = q0.d_2.U(1769473);
         ChatComposablesKt.InputBar(this.state, viewModel, this.callbackA, this.callbackB, this.callbackF, onD, onE, composer, flags);
         break;
      }
      default: {
         // This branch covers kind 1 and any other value; callbackC, callbackD and callbackE must
         // hold the jb.e_2, jb.h_2 and jb.f_2 given to the first constructor, or these casts throw
         // ClassCastException.
         jb.e_2 content = (jb.e_2)this.callbackC;
         jb.h_2 onD = (jb.h_2)this.callbackD;
         jb.f_2 onE = (jb.f_2)this.callbackE;
         q0.o_2 composer = (q0.o_2)composerArg;
         ((Integer)changedArg).intValue();
         int flags = q0.d_2.U(1572865);
         AppScreensKt.EditorDialog(this.state, this.callbackA, this.callbackB, content, onD, onE, this.callbackF, composer, flags);
      }
      }

      return f0_2.a;
   }
}
