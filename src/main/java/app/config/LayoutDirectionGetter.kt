package app.config

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KCallable

// Bound property reference reading the layout direction of a [HostView].
class LayoutDirectionGetter(
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
  /**
   * Returning itself means no reflection lookup is performed.
   */
  public override fun computeReflected(): KCallable<*> = this

  /**
   * Reads the receiver's value on every call; nothing is cached.
   */
  override fun get(): Any? = (boundReceiver as HostView).layoutDirectionState

  override fun invoke(): Any? = get()
}
