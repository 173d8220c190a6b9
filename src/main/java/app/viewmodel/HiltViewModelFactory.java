/*
 * Factory that routes creation by class name. Classes whose names are in the key set go to a
 * SavedStateViewModelFactory built from the component builder; all others go to the delegate
 * factory. create gets the key set and builder from an entry point looked up for the activity.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.z0_2;

import java.util.Map;
import java.util.Set;

import component.ViewModelComponentBuilder;

import creation.CreationExtras;

import di.Provider;

import entry.EntryPointLookup;

public final class HiltViewModelFactory implements z0_2.b_2 {

    /**
     * Fully qualified class names, matched against Class.getName.
     */
    public final Set<String> keys;
    public final z0_2.b_2 factory;
    public final SavedStateViewModelFactory hiltFactory;

    public HiltViewModelFactory(@NonNull Set<String> keys,
            @NonNull z0_2.b_2 factory,
            @NonNull ViewModelComponentBuilder f
    ) {
        this.keys = keys;
        this.factory = factory;
        hiltFactory =
                new SavedStateViewModelFactory(f);
    }

    @NonNull
    @Override
    public final x0_2 a(@NonNull Class modelClass,
            @NonNull CreationExtras extras
    ) {
        String viewModelKey;
        viewModelKey = modelClass.getName();
        // Example: with key set {a.b.MainModel}, a request for a.b.MainModel goes to hiltFactory
        // and any other class goes to factory.
        if (keys.contains(viewModelKey))
            return hiltFactory.a(modelClass, extras);
        else
            return factory.a(modelClass, extras);
    }

    @NonNull
    @Override
    public final <T extends x0_2> T b(@NonNull Class<T> modelClass) {
        String viewModelKey;
        viewModelKey = modelClass.getName();
        // Same routing for the overload without creation extras.
        if (keys.contains(viewModelKey))
            return hiltFactory.b(modelClass);
        else
            return factory.b(modelClass);
    }

    /**
     * Supplies the key set and builder that create passes to the constructor.
     */
    public interface ViewModelEntryPoint {

        Set<String> getViewModelKeys();

        ViewModelComponentBuilder getViewModelComponentBuilder();
    }

    /**
     * Maps class names to providers; SavedStateViewModelFactory reads it from a freshly built
     * component.
     */
    public interface HiltViewModelMapEntryPoint {

        Map<String, Provider<x0_2>> getHiltViewModelMap();
    }

    public static HiltViewModelFactory create(
            @NonNull Activity activity,
            @NonNull s0_2 delegateFactory
    ) {
        // The cast requires the object found for the activity to implement ViewModelEntryPoint;
        // otherwise ClassCastException.
        HiltViewModelFactory.ViewModelEntryPoint entryPoint =
                (HiltViewModelFactory.ViewModelEntryPoint) EntryPointLookup.get(
                        HiltViewModelFactory.ViewModelEntryPoint.class, activity);
        return new HiltViewModelFactory(
                entryPoint.getViewModelKeys(),
                delegateFactory,
                entryPoint.getViewModelComponentBuilder());
    }
}
