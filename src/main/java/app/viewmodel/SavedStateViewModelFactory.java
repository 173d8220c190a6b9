/*
 * Creates objects from a per-request component. Each call builds a component from the saved-state
 * handle and a new MainThreadListenerSet, then finds the provider registered under the class name.
 * It ties the listener set's notification to the created object's closing.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.x0_2;

import java.util.Map;

import component.ViewModelComponentBuilder;

import di.Provider;

import entry.EntryPointLookup;

public final class SavedStateViewModelFactory extends androidx.lifecycle.a_2 {

    public final ViewModelComponentBuilder componentBuilder;

    public SavedStateViewModelFactory(ViewModelComponentBuilder componentBuilder) {
        this.componentBuilder = componentBuilder;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public final <T extends x0_2> T d(
            @NonNull String key,
            @NonNull Class<T> modelClass,
            @NonNull l0_2 handle)
    {
        // A new listener set per creation, so the listeners of one object are never notified for
        // another.
        MainThreadListenerSet lifecycle = new MainThreadListenerSet();
        HiltViewModelFactory.HiltViewModelMapEntryPoint entryPoint =
                (HiltViewModelFactory.HiltViewModelMapEntryPoint) EntryPointLookup.get(
                        HiltViewModelFactory.HiltViewModelMapEntryPoint.class,
                        componentBuilder.savedStateHandle(handle)
                                .viewModelLifecycle(lifecycle)
                                .build());

        Map<String, Provider<x0_2>> map =
                entryPoint.getHiltViewModelMap();
        Provider<x0_2> creator = map.get(
                modelClass.getName());

        // A class with no provider fails at once with IllegalStateException naming the class.
        if (creator == null)
            throw new IllegalStateException(
                    com.applovin.exoplayer2.common.base.e_2.a(modelClass,
                            new StringBuilder("Expected the @HiltViewModel-annotated class '"),
                            "' to be available in the multi-binding of @HiltViewModelMap but none was found."));
        x0_2 viewModel = creator.get();
        // Closing the view model notifies the lifecycle's cleared listeners.
        viewModel.addCloseable(lifecycle::notifyListeners);

        // Unchecked cast: the provider registered under modelClass's name is assumed to produce
        // that class.
        return (T) viewModel;
    }
}
