/*
 * Application that builds an AppComponent lazily through Hilt's ApplicationComponentManager and
 * exposes it through generatedComponent. onCreate forces the component to be created once, guarded
 * by the initialized flag, and only then calls the framework's onCreate.
 */
package app.quanevel.quanevel;

import android.app.Application;

import app.di.provider.AppComponent;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public final class QuanevelApp extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager appComponent = new ApplicationComponentManager(() -> new AppComponent(this));
    public boolean initialized;

    @Override
    public Object generatedComponent() {
        return this.appComponent.generatedComponent();
    }

    @Override // android.app.Application
    public void onCreate() {
        // The flag makes a repeated onCreate skip component creation.
        if (!this.initialized) {
            this.initialized = true;
            // Creates the component on first start.
            ((AppComponent) this.appComponent.generatedComponent()).getClass();
        }
        super.onCreate();
    }
}
