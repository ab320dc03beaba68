/*
 * Placement callback that puts the held Placeable at the origin with zero z-index. Kind 0 places
 * it with a graphics layer whose block changes nothing, and any other kind places it directly
 * without a layer.
 */
package app.ui.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.Placeable.PlacementScope;

public final class SetupCallback implements Function1 {
    public final int kind;
    public final Placeable target;

    public SetupCallback(Placeable placeable, int n) {
        this.kind = n;
        this.target = placeable;
    }

    @Override
    public final Object invoke(Object argument) {
        int n = this.kind;
        // A non-PlacementScope argument throws ClassCastException before anything is placed.
        argument = (PlacementScope)argument;
        switch (n) {
            default: {
                ((PlacementScope)argument).place(this.target, 0, 0, 0.0F);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        ((PlacementScope)argument).placeWithLayer(this.target, 0, 0, 0.0F, layer -> Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
