/*
 * Base type shared by Unset and ValueResult, holding an index fixed at construction.
 */
package datastore;

public abstract class Outcome {
   public final int index;

   public Outcome(int index) {
      this.index = index;
   }
}
