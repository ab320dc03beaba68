/*
 * Two-argument callback that renders one of two ChatComposablesKt functions for a fixed
 * ChatUiState and ChatViewModel: kind 0 draws showAttachmentPreviews, any other kind ChatContent.
 */
package app.chat;

import app.auth.ChatUiState;
import app.auth.ChatViewModel;

import ua.f0_2;

public final class ComposeLambda implements jb.e_2 {
   public final int kind;
   public final ChatUiState state;
   public final ChatViewModel viewModel;

   /**
    * The flags argument is not stored; invoke always passes q0.d_2.U(1) instead.
    */
   public ComposeLambda(ChatUiState state, ChatViewModel viewModel, int flags, int kind) {
      this.kind = kind;
      this.state = state;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // The composer must be a q0.o_2 and the second argument an Integer; that Integer is unboxed
      // and its value discarded.
      q0.o_2 composer = (q0.o_2)composerArg;
      ((Integer)changedArg).intValue();
      switch(this.kind) {
      case 0: {
         int flags = q0.d_2.U(1);
         ChatComposablesKt.showAttachmentPreviews(this.state, this.viewModel, composer, flags);
         break;
      }
      default: {
         int flags = q0.d_2.U(1);
         ChatComposablesKt.ChatContent(this.state, this.viewModel, composer, flags);
      }
      }

      return f0_2.a;
   }
}
