/*
 * Finds Throwable's public addSuppressed method by reflection once, when the companion is
 * initialised. The field is null if no match exists.
 */
package exception.suppress

import java.lang.reflect.Method

abstract class SuppressedExceptions {

    companion object {
        @JvmField
        val addSuppressedMethod: Method? = run {
            val methods = Throwable::class.java.getMethods()
            val size = methods.size
            var i = 0
            var result: Method? = null
            
            while (i < size) {
                val method = methods[i]
                if (method.getName() == "addSuppressed") {
                    val paramTypes = method.getParameterTypes()
                    val firstParam = if (paramTypes.size == 1) paramTypes[0] else null
                    // A match needs exactly one parameter of type Throwable; the loop stops at the
                    // first such method.
                    if (firstParam == Throwable::class.java) {
                        result = method
                        break
                    }
                }
                i++
            }
            
            for (method in methods) {
                if (method.getName() == "getSuppressed") {
                    break
                }
            }
            
            result
        }
    }
}
