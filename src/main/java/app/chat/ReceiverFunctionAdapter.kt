/*
 * Forwards a five-argument call to requestAction on the receiver, which must be a ChatViewModel,
 * and passes the constructor values unchanged to the superclass.
 */
package app.chat

import app.auth.ChatViewModel
import app.model.ChatPersona
import app.model.ChatSettingKind
import java.io.Serializable

class ReceiverFunctionAdapter(
    i: Int,
    i1: Int,
    c: Class<*>,
    `object`: Any?,
    s: String,
    s1: String,
) : kotlin.jvm.internal.p_2(i, i1, c, `object`, s, s1),
    jb.h_2 {
    /**
     * Every argument is cast to a non-null type, so a null or wrongly typed argument throws here
     * before requestAction runs.
     */
    override fun a(
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?,
        serializable: Serializable?,
    ): Any? = (receiver as ChatViewModel).requestAction(
        o as ChatSettingKind,
        o1 as ChatPersona,
        o2 as String,
        o3 as String,
        serializable as ya.d_2,
    )
}
