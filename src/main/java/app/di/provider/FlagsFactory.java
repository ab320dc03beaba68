package app.di.provider;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

/**
 * Makes the lifecycle that an activity-retained component (ModuleHolder) hands to Hilt, which
 * clears it when the activity is finished for good.
 */
public final class FlagsFactory implements Provider<Object> {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
