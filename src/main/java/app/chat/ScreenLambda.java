/*
 * Two-argument callback that draws one of five screens with its callbacks and model: kind 0
 * ChatScreen, 1 ChatModeScreen, 2 MegaScenarioScreen, 3 ProcessTextScreen, and any other kind
 * ProjectScreen. The four Object slots are shared by all kinds, so each constructor places its
 * arguments in its own order and each branch casts them back. In every branch the second argument
 * is unboxed as an Integer and discarded, and the screen receives q0.d_2.U(1).
 */
package app.chat;

import app.auth.ChatMode;
import app.auth.ChatViewModel;
import app.auth.MegaScenarioViewModel;
import app.auth.ProjectViewModel;
import app.chatmode.ChatModeScreensKt;
import app.megascenario.MegaScenarioScreensKt;
import app.model.ProcessTextResult;
import app.scenario.ui.AboutScreensKt;
import app.scenarios.ui.AppScreensKt;

import ua.f0_2;

public final class ScreenLambda implements jb.e_2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * Kind 1 stores mode in third and text in fourth, with the two callbacks in first and second;
    * the flags argument is not kept by any constructor.
    */
   public ScreenLambda(ChatMode mode, jb.c_2 onFirst, String text, jb.c_2 onSecond, int flags) {
      this.kind = 1;
      this.third = mode;
      this.first = onFirst;
      this.fourth = text;
      this.second = onSecond;
   }

   /**
    * General form used for kind 3 and for the default ProjectScreen branch, so the kind given must
    * match what the slots hold. Kind 3 expects a ProcessTextResult, a String and a jb.a_2 in
    * fourth; the default branch expects jb.c_2 values in first and second and a ProjectViewModel
    * in fourth, otherwise invoke throws ClassCastException.
    */
   public ScreenLambda(Object first, Object second, jb.a_2 third, Object fourth, int flags, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * Kind 2 puts text in first, onFirst in third and onSecond in second, and invoke reads them
    * back from those same slots.
    */
   public ScreenLambda(String text, jb.a_2 onFirst, jb.a_2 onSecond, MegaScenarioViewModel viewModel, int flags) {
      this.kind = 2;
      this.first = text;
      this.third = onFirst;
      this.second = onSecond;
      this.fourth = viewModel;
   }

   /**
    * Kind 0 puts onBack in third and the two jb.c_2 callbacks in first and second, the same slots
    * the default branch reads for ProjectScreen.
    */
   public ScreenLambda(jb.a_2 onBack, jb.c_2 onFirst, jb.c_2 onSecond, ChatViewModel viewModel, int flags) {
      this.kind = 0;
      this.third = onBack;
      this.first = onFirst;
      this.second = onSecond;
      this.fourth = viewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
      case 0: {
         jb.a_2 onBack = (jb.a_2)this.third;
         jb.c_2 onFirst = (jb.c_2)this.first;
         jb.c_2 onSecond = (jb.c_2)this.second;
         ChatViewModel viewModel = (ChatViewModel)this.fourth;
         q0.o_2 composer = (q0.o_2)composerArg;
         ((Integer)changedArg).intValue();
         ChatComposablesKt.ChatScreen(onBack, onFirst, onSecond, viewModel, composer, q0.d_2.U(1));
         break;
      }
      case 1: {
         ChatMode mode = (ChatMode)this.third;
         jb.c_2 onFirst = (jb.c_2)this.first;
         String text = (String)this.fourth;
         jb.c_2 onSecond = (jb.c_2)this.second;
         q0.o_2 composer = (q0.o_2)composerArg;
         ((Integer)changedArg).intValue();
         ChatModeScreensKt.ChatModeScreen(mode, onFirst, text, onSecond, composer, q0.d_2.U(1));
         break;
      }
      case 2: {
         String text = (String)this.first;
         jb.a_2 onFirst = (jb.a_2)this.third;
         jb.a_2 onSecond = (jb.a_2)this.second;
         MegaScenarioViewModel viewModel = (MegaScenarioViewModel)this.fourth;
         q0.o_2 composer = (q0.o_2)composerArg;
         ((Integer)changedArg).intValue();
         MegaScenarioScreensKt.MegaScenarioScreen(text, onFirst, onSecond, viewModel, composer, q0.d_2.U(1));
         break;
      }
      case 3: {
         ProcessTextResult processResult = (ProcessTextResult)this.first;
         String text = (String)this.second;
         jb.a_2 onFirst = (jb.a_2)this.third;
         jb.a_2 onSecond = (jb.a_2)this.fourth;
         q0.o_2 composer = (q0.o_2)composerArg;
         ((Integer)changedArg).intValue();
         AboutScreensKt.ProcessTextScreen(processResult, text, onFirst, onSecond, composer, q0.d_2.U(1));
         break;
      }
      default: {
         jb.c_2 onFirst = (jb.c_2)this.first;
         jb.c_2 onSecond = (jb.c_2)this.second;
         jb.a_2 onBack = (jb.a_2)this.third;
         ProjectViewModel viewModel = (ProjectViewModel)this.fourth;
         q0.o_2 composer = (q0.o_2)composerArg;
         ((Integer)changedArg).intValue();
         AppScreensKt.ProjectScreen(onFirst, onSecond, onBack, viewModel, composer, q0.d_2.U(1));
      }
      }

      return f0_2.a;
   }
}
