/*
 * Renders DefaultContent in one of two ways. When the packed size differs from the sentinel
 * constant, it builds a layout node sized by that width and height and places the content inside
 * it. Otherwise it draws the content directly with the given modifier.
 */
package app.ui

class ContentPainterFunction(
    val packedSize: Long,
    val modifier: c1.q_2
) : kotlin.jvm.internal.t_2(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as q0.o_2
        val flags = (p2 as Number).toInt()
        
        // This path runs only when flags & 3 equals 2 and composer.x() also returns true; then
        // composer.K() is the only call. For example, flags 6 gives 2 and qualifies, while flags 7
        // gives 3 and renders.
        if ((flags and 3) == 2 && composer.x()) {
            composer.K()
        } else {
            val size = packedSize
            // Packed unspecified size means no explicit size is applied
            if (size != 9205357640488583168L) {
                composer.Q(1828881000)
                // Width and height are both read from the one packed Long, w2.g_2.b giving width
                // and w2.g_2.a giving height.
                val width = w2.g_2.b(size)
                val height = w2.g_2.a(size)
                val painterModifier = androidx.compose.foundation.layout.d_2.g(modifier, width, height, 0f, 0f, 12)
                
                val boxMeasurePolicy = x.n_2.e(c1.b_2.b, false)
                val compositionLocalMap = composer.P
                val localMap = composer.m()
                val finalModifier = c1.a_2.c(painterModifier, composer)
                
                val constructor = b2.j_2.b
                // The node calls have a fixed order: U(), then either l(constructor) or d0()
                // chosen by composer.O, then the setters, then p(true).
                composer.U()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.d0()
                }
                
                q0.d_2.Q(boxMeasurePolicy, b2.j_2.f, composer)
                q0.d_2.Q(localMap, b2.j_2.e, composer)
                
                val setCompositeStack = b2.j_2.g
                // This setter runs only for a new node (composer.O) or when the value returned by
                // composer.G() no longer equals compositionLocalMap.
                if (composer.O || composer.G() != compositionLocalMap) {
                    q0.t0_2.m(compositionLocalMap, composer, compositionLocalMap, setCompositeStack)
                }
                
                q0.d_2.Q(finalModifier, b2.j_2.d, composer)
                
                // The sized modifier is already set on the enclosing node through finalModifier,
                // so the content gets null here. The other branch passes the raw modifier instead.
                DefaultContent.b(null, composer, 0, 1)
                
                composer.p(true)
                composer.p(false)
                
            } else {
                composer.Q(1829217412)
                DefaultContent.b(modifier, composer, 0, 0)
                composer.p(false)
            }
        }
        return Unit
    }
}
