/*
 * Abstract context element that carries one shared ServiceConfig, DEFAULT_TIMER, built with the
 * value 11.
 */
package app.database.support;

public abstract class SharedDefaults implements coroutines.ContextElement {
    public static final config.ServiceConfig DEFAULT_TIMER = new config.ServiceConfig(11);
}
