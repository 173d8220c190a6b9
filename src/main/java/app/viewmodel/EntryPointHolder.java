/*
 * Gives access to the ViewModelComponents holding a key set and component builder.
 */
package app.viewmodel;

public interface EntryPointHolder {

    ViewModelComponents getHiltInternalFactoryFactory();
}
