/*
 * Shared singleton measure policy that sizes its layout to the maximum width and height of the
 * incoming constraints. It ignores the measurables list entirely and passes an empty
 * alignment-line map, leaving placement to a NavMiscLambda of kind 7.
 */
package app.ui.layout;

import java.util.List;

import kotlin.collections.EmptyMap;

import measure.MeasurePolicy;
import measure.MeasureResult;
import measure.MeasureScope;

import app.chat.actions.NavMiscLambda;

import unit.Constraints;

public final class ConstraintsMeasurePolicy implements MeasurePolicy {
    public static final ConstraintsMeasurePolicy INSTANCE = new ConstraintsMeasurePolicy();

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List list, long constraints) {
        int maxWidth = Constraints.getMaxWidth(constraints);
        int maxHeight = Constraints.getMaxHeight(constraints);
        return measureScope.layout(maxWidth, maxHeight, EmptyMap.INSTANCE, new NavMiscLambda(7));
    }
}
