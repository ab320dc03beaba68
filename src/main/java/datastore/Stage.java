/*
 * Declares a stage that exposes a Flow and a suspending collect method taking a two-argument
 * transform.
 */
package datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface Stage {
   Flow getScope();

   Object collect(Function2 transform, Continuation continuation);
}
