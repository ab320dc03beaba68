/*
 * Holds the arguments of one ChatComposablesKt.ActionButton call and replays them on invoke: icon,
 * label, color, onClick, enabled and extra pass through unchanged, while flags is ORed with 1 and
 * run through q0.d_2.U first.
 */
package app.chat;

import p1.f_2;

import ua.f0_2;

public final class LoadAction implements jb.e_2 {
   public final long color;
   public final boolean enabled;
   public final int extra;
   public final int flags;
   public final f_2 icon;
   public final String label;
   public final jb.a_2 onClick;

   public LoadAction(f_2 icon, String label, long color, jb.a_2 onClick, boolean enabled, int flags, int extra) {
      this.icon = icon;
      this.label = label;
      this.color = color;
      this.onClick = onClick;
      this.enabled = enabled;
      this.flags = flags;
      this.extra = extra;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      q0.o_2 composer = (q0.o_2)composerArg;
      ((Integer)changedArg).intValue();
      // Bit 0 is set before the call, so flags 6 becomes q0.d_2.U(7) and an odd value is
      // unchanged. The composer must be a q0.o_2 and changedArg an Integer, whose value is
      // dropped.
      int changed = q0.d_2.U(this.flags | 1);
      ChatComposablesKt.ActionButton(this.icon, this.label, this.color, this.onClick, this.enabled, composer, changed, this.extra);
      return f0_2.a;
   }
}
