/*
 * Callback that takes a w2.j_2, keeps the lower 32 bits of its a field as an int and passes that
 * to target.i; every kind runs the same steps.
 */
package app.chat;

import q0.x0_2;

import ua.f0_2;

public final class IntSetter implements jb.c_2 {
   public final int kind;
   public final x0_2 target;

   public IntSetter(x0_2 target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object size) {
      switch(this.kind) {
      case 0: {
         // lower 32 bits of the packed size
         int height = (int)(((w2.j_2)size).a & 4294967295L);
         // For a = (100L << 32) | 200 this passes 200; lower bits of 0xFFFFFFFF become -1 after
         // the int cast.
         this.target.i(height);
         break;
      }
      case 1: {
         int height = (int)(((w2.j_2)size).a & 4294967295L);
         this.target.i(height);
         break;
      }
      case 2: {
         int height = (int)(((w2.j_2)size).a & 4294967295L);
         this.target.i(height);
         break;
      }
      default: {
         int height = (int)(((w2.j_2)size).a & 4294967295L);
         this.target.i(height);
      }
      }

      return f0_2.a;
   }
}
