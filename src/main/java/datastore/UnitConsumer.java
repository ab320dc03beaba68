/*
 * A flow collector that discards every emitted value and returns Unit at once without suspending,
 * so collecting with it runs a flow for its effects alone.
 */
package datastore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitConsumer implements FlowCollector {
   public static final UnitConsumer INSTANCE = new UnitConsumer();

   @Override
   public final Object emit(Object value, Continuation continuation) {
      return Unit.INSTANCE;
   }
}
