/*
 * One-argument callback taking a Boolean, with kind fixed by the constructor used. Kind 0 reads a
 * Uri from state when the result is true and, if that Uri is not null, passes a new
 * AttachFilesContinuation to ub.d0_2.u with the stored scope; otherwise it does nothing. Kind 1
 * passes a new ChatStepContinuation for view, data and both states to ub.d0_2.u when the result is
 * true, and sets state to true when it is false. first, second and third hold different types per
 * kind.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.auth.ChatUiState;
import app.auth.ChatViewModel;
import app.cache.ChatStepContinuation;

import m0.o2_2;

import q0.s0_2;

import ua.f0_2;

public final class VisibilityHandler implements jb.c_2 {
   public final int kind;
   public final Context context;
   public final Object first;
   public final Object second;
   public final ub.b0_2 scope;
   public final s0_2 state;
   public final Object third;

   public VisibilityHandler(s0_2 state, ub.b0_2 scope, Context context, ChatUiState uiState, ChatViewModel viewModel, o2_2 hostState) {
      this.kind = 0;
      this.state = state;
      this.scope = scope;
      this.context = context;
      this.first = uiState;
      this.second = viewModel;
      this.third = hostState;
   }

   /**
    * The zb.c_2 scope is stored in the ub.b0_2 field and cast back to zb.c_2 in invoke.
    */
   public VisibilityHandler(zb.c_2 scope, View view, Context context, byte[] data, s0_2 state, s0_2 otherState) {
      this.kind = 1;
      this.scope = scope;
      this.first = view;
      this.context = context;
      this.second = data;
      this.state = state;
      this.third = otherState;
   }

   @Override
   public final Object invoke(Object result) {
      switch(this.kind) {
      case 0: {
         ChatUiState uiState = (ChatUiState)this.first;
         ChatViewModel viewModel = (ChatViewModel)this.second;
         o2_2 hostState = (o2_2)this.third;
         if (((Boolean)result).booleanValue()) {
            // The Uri is read from state when the callback runs, not when it was built, so a value
            // written after construction is the one used.
            Uri uri = (Uri)this.state.getValue();
            if (uri != null) {
               Context context = this.context;
               ub.b0_2 scope = this.scope;
               ub.d0_2.u(scope, null, null, new AttachFilesContinuation(context, uri, true, uiState, viewModel, scope, hostState, null), 3);
            }
         }

         return f0_2.a;
      }
      default: {
         zb.c_2 scope = (zb.c_2)this.scope;
         View view = (View)this.first;
         byte[] data = (byte[])this.second;
         s0_2 otherState = (s0_2)this.third;
         // result must be a Boolean; null throws NullPointerException when unboxed.
         boolean granted = ((Boolean)result).booleanValue();
         s0_2 state = this.state;
         if (granted) {
            Context context = this.context;
            ub.d0_2.u(scope, null, null, new ChatStepContinuation(view, context, data, state, otherState, null, 6), 3);
         } else {
            state.setValue(true);
         }

         return f0_2.a;
      }
      }
   }
}
