/*
 * A lifecycle owner that also exposes a SavedStateRegistry through getRegistry.
 */
package savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner {
   androidx.savedstate.SavedStateRegistry getRegistry();
}
