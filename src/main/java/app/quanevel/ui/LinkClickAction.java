/*
 * Turns one of eleven fixed arguments, chosen by kind, into a no-argument action that hands that
 * value to a stored one-argument callback. The values include link strings, a keyword, false and
 * null.
 */
package app.quanevel.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LinkClickAction implements Function0 {
   public final int kind;
   public final Function1 callback;

   public LinkClickAction(int kind, Function1 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      // Kinds 1 and 2 send the same false value, and kinds 0 and 5 send the same string. Any kind
      // above 9, or any negative kind, falls to the default branch and sends the mail link.
      switch(this.kind) {
      case 0:
         this.callback.invoke("");
         break;
      case 1:
         this.callback.invoke(false);
         break;
      case 2:
         this.callback.invoke(false);
         break;
      case 3:
         this.callback.invoke("default");
         break;
      case 4:
         this.callback.invoke((Object)null);
         break;
      case 5:
         this.callback.invoke("");
         break;
      case 6:
         this.callback.invoke("all");
         break;
      case 7:
         this.callback.invoke("https://app.example");
         break;
      case 8:
         this.callback.invoke("https://legal.app.example/docs/tos");
         break;
      case 9:
         this.callback.invoke("https://legal.app.example/docs/privacy-policy");
         break;
      default:
         this.callback.invoke("mailto:support@app.example");
      }

      return Unit.INSTANCE;
   }
}
