package binder;

/**
 * Marker subtype of javax.inject.Provider; InstanceFactory implements it.
 */
public interface Provider extends javax.inject.Provider {}
