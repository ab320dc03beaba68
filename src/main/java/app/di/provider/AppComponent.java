/*
 * Acts as the root of this package's component chain: ModuleHolder is built from it and keeps a
 * reference to it, and so does FeatureFlags. The constructor stores the context and wraps one
 * ComponentProvider per id in DoubleCheck. Nothing is built during construction: each binding is
 * made on its first get, and every later get returns that same object. Each build through
 * retainedComponentBuilder makes a retained component that shares this one set of providers.
 */
package app.di.provider;

import android.content.Context;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds the application context and one provider per id, all fixed at construction; each provider
 * builds, once, what ComponentProvider's branch for its id builds.
 */
public final class AppComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

    /**
     * Points back to this object; the anonymous builder in retainedComponentBuilder passes it to
     * ModuleHolder.
     */
    public final AppComponent self;

    /**
     * Set once and never reassigned, and it is the only state here besides the providers; each
     * ComponentProvider can reach it through the component reference it receives.
     */
    public final Context contextHolder;
    /**
     * Every provider is typed Provider<Object>, so code that calls get must cast the result, as
     * ModuleHolder does with its own provider.
     */
    public final Provider<Object> firebaseAuthProvider;
    public final Provider<Object> okHttpClientProvider;
    public final Provider<Object> jsonProvider;
    public final Provider<Object> retrofitProvider;
    public final Provider<Object> authApiProvider;
    public final Provider<Object> userApiProvider;
    public final Provider<Object> dataStoreProvider;
    public final Provider<Object> userPreferencesProvider;
    public final Provider<Object> authRepositoryProvider;
    public final Provider<Object> databaseProvider;
    public final Provider<Object> chatSessionDaoProvider;
    public final Provider<Object> chatMessageDaoProvider;
    public final Provider<Object> fileContextDaoProvider;
    public final Provider<Object> chatApiProvider;
    public final Provider<Object> streamingOkHttpClientProvider;
    public final Provider<Object> chatApiClientProvider;
    public final Provider<Object> chatRepositoryProvider;
    public final Provider<Object> workspaceApiProvider;
    public final Provider<Object> workspaceRepositoryProvider;
    public final Provider<Object> pendingGenerationDataSourceProvider;
    public final Provider<Object> generationCacheProvider;
    public final Provider<Object> generationApiProvider;
    public final Provider<Object> generationClientProvider;
    public final Provider<Object> generationCoordinatorProvider;
    public final Provider<Object> generationRepositoryProvider;
    public final Provider<Object> activeStreamManagerProvider;
    public final Provider<Object> imageApiProvider;
    public final Provider<Object> imageServiceProvider;
    public final Provider<Object> imageRepositoryProvider;
    public final Provider<Object> megaScenarioApiProvider;
    public final Provider<Object> megaScenarioRepositoryProvider;
    public final Provider<Object> projectApiProvider;
    public final Provider<Object> projectRepositoryProvider;
    public final Provider<Object> templateApiProvider;
    public final Provider<Object> templateRepositoryProvider;

    // Each provider is created for the id it is named after.
    public AppComponent(Context contextHolder) {
        // Being final and set first, self already equals this before any provider or builder
        // exists.
        this.self = this;
        // The context is assigned before any provider is made, so it is already set when this is
        // handed to a ComponentProvider.
        this.contextHolder = contextHolder;
        // DoubleCheck.provider only wraps its argument and does not call get here, so the order of
        // building follows first use, not the order of these lines. The second ComponentProvider
        // argument is 0 for all 35 providers here, while FeatureFlags passes 1 for its view-model
        // handles.
        this.firebaseAuthProvider = DoubleCheck.provider(new ComponentProvider(this, 1, 0));
        this.okHttpClientProvider = DoubleCheck.provider(new ComponentProvider(this, 4, 0));
        this.jsonProvider = DoubleCheck.provider(new ComponentProvider(this, 5, 0));
        this.retrofitProvider = DoubleCheck.provider(new ComponentProvider(this, 3, 0));
        this.authApiProvider = DoubleCheck.provider(new ComponentProvider(this, 2, 0));
        this.userApiProvider = DoubleCheck.provider(new ComponentProvider(this, 6, 0));
        this.dataStoreProvider = DoubleCheck.provider(new ComponentProvider(this, 8, 0));
        this.userPreferencesProvider = DoubleCheck.provider(new ComponentProvider(this, 7, 0));
        // Ids do not follow field order: authRepositoryProvider is assigned ninth yet gets id 0.
        // Ids 0 through 34 each appear exactly once, so changing one id would point this field at
        // another id's branch.
        this.authRepositoryProvider = DoubleCheck.provider(new ComponentProvider(this, 0, 0));
        this.databaseProvider = DoubleCheck.provider(new ComponentProvider(this, 11, 0));
        this.chatSessionDaoProvider = DoubleCheck.provider(new ComponentProvider(this, 10, 0));
        this.chatMessageDaoProvider = DoubleCheck.provider(new ComponentProvider(this, 12, 0));
        this.fileContextDaoProvider = DoubleCheck.provider(new ComponentProvider(this, 13, 0));
        this.chatApiProvider = DoubleCheck.provider(new ComponentProvider(this, 14, 0));
        this.streamingOkHttpClientProvider = DoubleCheck.provider(new ComponentProvider(this, 16, 0));
        this.chatApiClientProvider = DoubleCheck.provider(new ComponentProvider(this, 15, 0));
        this.chatRepositoryProvider = DoubleCheck.provider(new ComponentProvider(this, 9, 0));
        this.workspaceApiProvider = DoubleCheck.provider(new ComponentProvider(this, 18, 0));
        this.workspaceRepositoryProvider = DoubleCheck.provider(new ComponentProvider(this, 17, 0));
        this.pendingGenerationDataSourceProvider = DoubleCheck.provider(new ComponentProvider(this, 22, 0));
        this.generationCacheProvider = DoubleCheck.provider(new ComponentProvider(this, 21, 0));
        this.generationApiProvider = DoubleCheck.provider(new ComponentProvider(this, 25, 0));
        this.generationClientProvider = DoubleCheck.provider(new ComponentProvider(this, 24, 0));
        this.generationCoordinatorProvider = DoubleCheck.provider(new ComponentProvider(this, 23, 0));
        this.generationRepositoryProvider = DoubleCheck.provider(new ComponentProvider(this, 20, 0));
        this.activeStreamManagerProvider = DoubleCheck.provider(new ComponentProvider(this, 19, 0));
        this.imageApiProvider = DoubleCheck.provider(new ComponentProvider(this, 28, 0));
        this.imageServiceProvider = DoubleCheck.provider(new ComponentProvider(this, 27, 0));
        this.imageRepositoryProvider = DoubleCheck.provider(new ComponentProvider(this, 26, 0));
        this.megaScenarioApiProvider = DoubleCheck.provider(new ComponentProvider(this, 30, 0));
        this.megaScenarioRepositoryProvider = DoubleCheck.provider(new ComponentProvider(this, 29, 0));
        this.projectApiProvider = DoubleCheck.provider(new ComponentProvider(this, 32, 0));
        this.projectRepositoryProvider = DoubleCheck.provider(new ComponentProvider(this, 31, 0));
        this.templateApiProvider = DoubleCheck.provider(new ComponentProvider(this, 34, 0));
        this.templateRepositoryProvider = DoubleCheck.provider(new ComponentProvider(this, 33, 0));
    }

    /** Builds the component that each activity keeps across configuration changes (ModuleHolder). */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder object that holds no state of its own.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // The holder argument is ignored and the same builder is returned, so calling this
                // or not changes nothing that build makes.
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                // Every build makes a new ModuleHolder over this same component, so each retained
                // component gets its own lifecycle provider while sharing these singletons.
                return new ModuleHolder(self);
            }
        };
    }
}
