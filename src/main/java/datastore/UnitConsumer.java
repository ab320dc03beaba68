package datastore;

import base.Unit;
import coroutines.CoroutineContinuation;
import flow.FlowCollector;

/**
 * A collector that discards every value.
 */
public final class UnitConsumer implements FlowCollector {
   public static final UnitConsumer INSTANCE = new UnitConsumer();

   @Override
   public final Object emit(Object value, CoroutineContinuation continuation) {
      // It finishes at once with Unit and never suspends.
      return Unit.INSTANCE;
   }
}
