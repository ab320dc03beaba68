package app.chat;

import android.content.Context;

import app.filepicker.FilePickerUiKt;
import app.scenarios.ui.AppScreensKt;

import q0.s0_2;

import ua.f0_2;

/**
 * Permission result callback. On a grant, kind picks which camera helper runs. A denial does
 * nothing.
 */
public final class ClickHandler implements jb.c_2 {
   public final int kind;
   public final Context context;
   public final c.i launcher;
   public final s0_2 state;

   /**
    * This constructor always selects kind 2, the file picker path. So does any kind other than 0
    * or 1.
    */
   public ClickHandler(Context context, c.i launcher, s0_2 state) {
      this.kind = 2;
      this.context = context;
      this.launcher = launcher;
      this.state = state;
   }

   public ClickHandler(Context context, c.i launcher, s0_2 state, int kind) {
      this.kind = kind;
      this.context = context;
      this.launcher = launcher;
      this.state = state;
   }

   @Override
   public final Object invoke(Object granted) {
      switch(this.kind) {
      case 0:
         if (((Boolean)granted).booleanValue()) {
            ChatComposablesKt.createCameraPhotoUri(this.context, this.launcher, this.state);
         }

         return f0_2.a;
      case 1:
         if (((Boolean)granted).booleanValue()) {
            AppScreensKt.createPhotoUri(this.context, this.launcher, this.state);
         }

         return f0_2.a;
      default:
         if (((Boolean)granted).booleanValue()) {
            FilePickerUiKt.launchCameraCapture(this.context, this.launcher, this.state);
         }

         return f0_2.a;
      }
   }
}
