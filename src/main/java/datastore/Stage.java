package datastore;

import coroutines.CoroutineContinuation;
import flow.Flow;
import functions.BiCallback;

/**
 * A stage exposes the flow it runs in and collects items through a two-argument transform.
 */
public interface Stage {
   Flow getScope();

   Object collect(BiCallback transform, CoroutineContinuation continuation);
}
