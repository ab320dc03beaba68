/*
 * Renders a string resource through j3_2.b: invoke resolves titleRes with
 * AppScreensKt.stringResource and passes the text on, with no color or style for kind 0 and with
 * Palette.contentColor and TypeScale.labelStyle for any other kind.
 */
package app.chat;

import app.scenarios.ui.AppScreensKt;
import app.ui.components.Palette;
import app.ui.components.TypeScale;

import k2.g0_2;

import m0.j3_2;

import ua.f0_2;

public final class ContentLambda implements jb.e_2 {
   public final int kind;
   public final int titleRes;

   public ContentLambda(int titleRes, int kind) {
      this.kind = kind;
      this.titleRes = titleRes;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
      case 0: {
         q0.o_2 composer = (q0.o_2)composerArg;
         // When the low two bits of the second argument equal 2 and composer.x() returns true,
         // only composer.K() runs and no string is resolved; for example changed 6 gives 6 & 3 =
         // 2, while 5 gives 1 and renders.
         if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
            composer.K();
         } else {
            String title = AppScreensKt.stringResource(this.titleRes, composer);
            j3_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
         }

         return f0_2.a;
      }
      default: {
         q0.o_2 composer = (q0.o_2)composerArg;
         if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
            composer.K();
         } else {
            String title = AppScreensKt.stringResource(this.titleRes, composer);
            g0_2 style = TypeScale.labelStyle;
            j3_2.b(title, null, Palette.contentColor(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 1572864, 65530);
         }

         return f0_2.a;
      }
      }
   }
}
