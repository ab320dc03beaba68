/*
 * Turns a Boolean result into a call to one of two static helpers chosen by kind, passing context,
 * launcher and state through unchanged; nothing runs when the result is false.
 */
package app.chat;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import app.filepicker.FilePickerUiKt;
import app.scenarios.ui.AppScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickHandler implements Function1 {
   public final int kind;
   public final Context context;
   public final ManagedActivityResultLauncher launcher;
   public final MutableState state;

   public ClickHandler(Context context, ManagedActivityResultLauncher launcher, MutableState state) {
      // The three-argument form fixes kind at 2, which falls to the default branch and so behaves
      // like kind 0.
      this.kind = 2;
      this.context = context;
      this.launcher = launcher;
      this.state = state;
   }

   public ClickHandler(Context context, ManagedActivityResultLauncher launcher, MutableState state, int kind) {
      this.kind = kind;
      this.context = context;
      this.launcher = launcher;
      this.state = state;
   }

   @Override
   public final Object invoke(Object granted) {
      // Kind 0 and every value other than 1 call launchCamera; only kind 1 calls createPhotoUri.
      // The argument is cast to Boolean, so a non-Boolean throws ClassCastException and null
      // throws NullPointerException when unboxed.
      switch(this.kind) {
      case 0:
         if (((Boolean)granted).booleanValue()) {
            FilePickerUiKt.launchCamera(this.context, this.launcher, this.state);
         }

         return Unit.INSTANCE;
      case 1:
         if (((Boolean)granted).booleanValue()) {
            AppScreensKt.createPhotoUri(this.context, this.launcher, this.state);
         }

         return Unit.INSTANCE;
      default:
         if (((Boolean)granted).booleanValue()) {
            FilePickerUiKt.launchCamera(this.context, this.launcher, this.state);
         }

         return Unit.INSTANCE;
      }
   }
}
