/*
 * Entry point type inheriting the key-set and component-builder accessors.
 */
package app.viewmodel;

public interface ViewModelComponentEntryPoint extends HiltViewModelFactory.ViewModelEntryPoint {}
