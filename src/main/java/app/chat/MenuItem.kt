/*
 * Holder for a title string and a no-argument remove callback.
 */
package app.chat

class MenuItem(val title: String, val remove: () -> Unit)
