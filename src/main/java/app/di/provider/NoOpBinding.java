package app.di.provider;

/**
 * Declares no members. It only lets the type stand where the two interfaces are expected.
 */
public final class NoOpBinding implements k6.b_2, x9.a_2 {}
