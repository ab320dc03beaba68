package app.ui.layout

import xb.g0_2
import xb.h0_2
import z1.e0_2
import z1.p0_2

class ImageMeasurer : q7.i, z1.r_2 {

    val constraintsValue: g0_2 = h0_2.b(2, wb.a_2.DROP_OLDEST)

    override fun i(
        scope: z1.h0_2,
        measurable: e0_2,
        constraints: Long
    ): z1.g0_2 {
        // Every measure pass publishes its constraints so that j can wait for them.
        val boxedConstraints = w2.a_2(constraints)
        constraintsValue.g(boxedConstraints)

        val measured: p0_2 = measurable.a(constraints)

        return scope.k0(
            measured.a,
            measured.b,
            va.u_2.a,
            PlacementLambda(measured, 0)
        )
    }

    /**
     * Suspends until constraintsValue holds a value accepted by ConstraintsPredicate.
     */
    override suspend fun j(): q7.h_2 {
        val constraints = (h0_2.k(
            constraintsValue,
            ConstraintsPredicate(2, null)
        ) as w2.a_2).a

        val rawWidth = w2.a_2.h(constraints)
        // Int.MAX_VALUE marks an unbounded side, so it maps to q7.b_2.a instead of a fixed pixel
        // size. Height follows the same rule below.
        val width: q7.c_2 = if (rawWidth != Int.MAX_VALUE) {
            j0.d_2.b(rawWidth)
            q7.a_2(rawWidth)
        } else {
            q7.b_2.a
        }

        val rawHeight = w2.a_2.g(constraints)
        val height: q7.c_2 = if (rawHeight != Int.MAX_VALUE) {
            j0.d_2.b(rawHeight)
            q7.a_2(rawHeight)
        } else {
            q7.b_2.a
        }

        return q7.h_2(width, height)
    }
}
