package app.di.provider;

import androidx.lifecycle.SavedStateHandle;

import app.auth.AuthViewModel;
import app.auth.ChatViewModel;
import app.auth.ImageViewModel;
import app.auth.LoginViewModel;
import app.auth.MegaScenarioViewModel;
import app.auth.ProjectViewModel;
import app.auth.ScenarioViewModel;
import app.auth.SettingsViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The activity component: it names the view models that Hilt's factory builds (hiltViewModel())
 * and builds their view-model component (StateHolder) from the app's component.
 */
public final class FeatureFlags implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {

    public final AppComponent appComponent;
    public final ModuleHolder moduleHolder;

    public FeatureFlags(AppComponent appComponent, ModuleHolder moduleHolder) {
        this.appComponent = appComponent;
        this.moduleHolder = moduleHolder;
    }

    // Every listed key is mapped to true.
    public static Map<String, Boolean> buildFlags() {
        Boolean bool = Boolean.TRUE;
        // The backing map is a LinkedHashMap, so the returned map keeps the keys in the order they
        // are put.
        Map<String, Boolean> map = new LinkedHashMap<>();
        map.put(AuthViewModel.class.getName(), bool);

        map.put(ChatViewModel.class.getName(), bool);

        map.put(ImageViewModel.class.getName(), bool);

        map.put(LoginViewModel.class.getName(), bool);

        map.put(MegaScenarioViewModel.class.getName(), bool);

        map.put(ProjectViewModel.class.getName(), bool);

        map.put(SettingsViewModel.class.getName(), bool);

        map.put(ScenarioViewModel.class.getName(), bool);
        // Eight puts come first, so the empty branch is never taken here. Callers get a read-only
        // map and cannot add keys.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    @Override
    public Set<String> getViewModelKeys() {
        return buildFlags().keySet();
    }

    /** Each build gives a new view-model component whose handles make the seven view models. */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                StateHolder holder = new StateHolder();
                // Each handle, in the order of the keys above, gets its view model's index in
                // ComponentProvider, where MegaScenarioViewModel is 3 and LoginViewModel 4.
                holder.first = new ComponentProvider(appComponent, 0, 1);
                holder.second = new ComponentProvider(appComponent, 1, 1);
                holder.third = new ComponentProvider(appComponent, 2, 1);
                holder.fourth = new ComponentProvider(appComponent, 4, 1);
                holder.fifth = new ComponentProvider(appComponent, 3, 1);
                holder.sixth = new ComponentProvider(appComponent, 5, 1);
                holder.seventh = new ComponentProvider(appComponent, 6, 1);
                holder.eighth = new ComponentProvider(appComponent, 7, 1);
                return holder;
            }
        };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }
}
