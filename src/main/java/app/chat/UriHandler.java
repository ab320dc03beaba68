/*
 * One-argument callback whose kind picks how the argument is used. Kinds 0 and 1 take a Uri and,
 * when it is not null, pass a new AttachFilesContinuation built from context, uri, uiState,
 * viewModel, scope and hostState to ub.d0_2.u; they differ only in the boolean given to it, true
 * for kind 0 and false for kind 1. Any other kind takes an i1.c_2 tap offset and switches the zoom
 * held in a w0_2 between 1.0 and 2.5 through o0_2.k. The five Object slots change meaning by kind
 * and are cast back in each branch.
 */
package app.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.o0_2;

import app.auth.ChatUiState;
import app.auth.ChatViewModel;
import app.scenarios.ui.AppScreensKt;

import m0.o2_2;

import q0.s0_2;
import q0.w0_2;

import ua.f0_2;

public final class UriHandler implements jb.c_2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;

   public UriHandler(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.kind) {
      case 0: {
         Uri uri = (Uri)arg;
         ub.b0_2 scope = (ub.b0_2)this.first;
         Context context = (Context)this.second;
         ChatUiState uiState = (ChatUiState)this.third;
         ChatViewModel viewModel = (ChatViewModel)this.fourth;
         o2_2 hostState = (o2_2)this.fifth;
         // A null uri leaves everything unchanged and still returns f0_2.a.
         if (uri != null) {
            ub.d0_2.u(scope, null, null, new AttachFilesContinuation(context, uri, true, uiState, viewModel, scope, hostState, null), 3);
         }

         return f0_2.a;
      }
      case 1: {
         Uri uri = (Uri)arg;
         ub.b0_2 scope = (ub.b0_2)this.first;
         Context context = (Context)this.second;
         ChatUiState uiState = (ChatUiState)this.third;
         ChatViewModel viewModel = (ChatViewModel)this.fourth;
         o2_2 hostState = (o2_2)this.fifth;
         if (uri != null) {
            ub.d0_2.u(scope, null, null, new AttachFilesContinuation(context, uri, false, uiState, viewModel, scope, hostState, null), 3);
         }

         return f0_2.a;
      }
      default: {
         i1.c_2 tapOffset = (i1.c_2)arg;
         w0_2 scale = (w0_2)this.first;
         zb.c_2 scope = (zb.c_2)this.second;
         s0_2 offsetState = (s0_2)this.third;
         v1.d0_2 layout = (v1.d0_2)this.fourth;
         Bitmap bitmap = (Bitmap)this.fifth;
         // zoomed in: reset; otherwise zoom in around the tapped point
         if (scale.h() > 1.0F) {
            o0_2.k(scope, scale, offsetState, 1.0F, 0L);
         } else {
            // layout.z packs two ints: the upper 32 bits and the lower 32 bits are each converted
            // to float and halved, so z holding 1000 and 800 gives 500.0 and 400.0. packFloats
            // combines these, i1.c_2.h takes the result with tapOffset.a, and i1.c_2.j and o0_2.l
            // use the same 2.5 factor.
            long size = layout.z;
            o0_2.k(scope, scale, offsetState, 2.5F, o0_2.l(layout, bitmap, i1.c_2.j(2.5F, i1.c_2.h(AppScreensKt.packFloats((float)((int)(size >> 32)) / 2.0F, (float)((int)(size & 4294967295L)) / 2.0F), tapOffset.a)), 2.5F));
         }

         return f0_2.a;
      }
      }
   }
}
