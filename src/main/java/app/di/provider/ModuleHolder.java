package app.di.provider;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The activity-retained component: it outlives configuration changes of one activity, keeps that
 * activity's retained lifecycle and builds its activity components (FeatureFlags).
 */
public final class ModuleHolder implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

    public final ModuleHolder self;
    public final AppComponent appComponent;
    public final Provider<Object> flagsProvider;

    public ModuleHolder(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // The factory is built once per holder and wrapped in a DoubleCheck, so its lifecycle is
        // made once.
        this.flagsProvider = DoubleCheck.provider(new FlagsFactory());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) flagsProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new FeatureFlags(appComponent, self);
            }
        };
    }
}
