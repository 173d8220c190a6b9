/*
 * Holds together the view-model key set and the component builder used to create per-object
 * components.
 */
package app.viewmodel;

import java.util.Set;

import component.ViewModelComponentBuilder;

public final class ViewModelComponents {

    public final Set<String> viewModelKeys;
    public final ViewModelComponentBuilder componentBuilder;

    public ViewModelComponents(Set<String> keys, ViewModelComponentBuilder builder) {
        viewModelKeys = keys;
        componentBuilder = builder;
    }
}
