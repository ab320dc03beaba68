package binder;

/**
 * Marker subtype of LoadContinuation; InstanceFactory implements it.
 */
public interface Provider extends LoadContinuation {}
