/*
 * Runs a request through the loader and wraps the outcome. A p7.p_2 result becomes SuccessState, a
 * p7.c_2 becomes ErrorState, and any other result throws d9.m_2.
 */
package app.ui.layout

class RequestExecutor {

    companion object {
        @JvmField
        val INSTANCE = RequestExecutor()
    }

    suspend fun execute(imageLoader: b7.p_2, request: p7.g_2): PainterState {
        val result = (imageLoader as b7.v_2).b(request) as p7.j_2
        
        return when (result) {
            is p7.p_2 -> {
                val drawableResult = a.a_2.l(result.a, request.a, 1)
                SuccessState(drawableResult, result)
            }
            is p7.c_2 -> {
                // An error result without a drawable produces ErrorState with a null painter.
                val errorDrawable = result.a?.let { drawable ->
                    a.a_2.l(drawable, request.a, 1)
                }
                ErrorState(errorDrawable, result)
            }
            else -> throw d9.m_2()
        }
    }
}
