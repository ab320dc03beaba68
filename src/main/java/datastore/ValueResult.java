/*
 * Outcome that carries a value together with an int hash and the index passed up to Outcome.
 */
package datastore;

public final class ValueResult extends Outcome {
   public final Object value;
   public final int hash;

   public ValueResult(Object value, int hash, int index) {
      super(index);
      this.value = value;
      this.hash = hash;
   }
}
