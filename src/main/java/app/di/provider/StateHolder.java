package app.di.provider;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The view-model component. The seven handles start as null and stay mutable; the builder that
 * FeatureFlags hands out assigns them, in the order of FeatureFlags' view-model keys.
 */
public final class StateHolder implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    public Provider first;

    public Provider second;

    public Provider third;

    public Provider fourth;

    public Provider fifth;

    public Provider sixth;

    public Provider seventh;

    public Provider eighth;

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
        Provider[] handles = {first, second, third, fourth, fifth, sixth, seventh, eighth};
        int i = 0;
        for (String key : FeatureFlags.buildFlags().keySet()) {
            map.put(key, handles[i++]);
        }
        return map;
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        return new LinkedHashMap<>();
    }
}
