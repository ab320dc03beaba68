/*
 * Outcome subtype whose shared UNSET instance carries index -1.
 */
package datastore;

public final class Unset extends Outcome {
   public static final Unset UNSET;

   static {
      Unset unset = new Unset(-1);
      UNSET = unset;
   }

   public Unset(int index) {
      super(index);
   }
}
