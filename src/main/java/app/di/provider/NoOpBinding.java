/*
 * Declares an empty class, marked as a Hilt GeneratedComponent, with no members.
 */
package app.di.provider;

public final class NoOpBinding implements dagger.hilt.internal.GeneratedComponent {}
