/*
 * Base activity that wires Hilt injection into MainActivity. Both constructors register a
 * listener, and when the activity's context becomes available that listener calls inject. inject
 * asks the activity component, which is created once per instance, to fill MainActivity's fields.
 * The default view-model factory is routed through Hilt so that view models also get their
 * dependencies.
 */
package co.garrebex.speakerconnect.activity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
   /**
    * Marked volatile so that the unlocked null check in activityComponentManager sees a fully
    * built manager that another thread wrote.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   public Hilt_MainActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      // Injection waits for the listener because the component needs the activity's context.
      // Registering the listener in both constructors covers either way of building the activity.
      this._initHiltInternal();
   }

   public Hilt_MainActivity(int contentLayoutId) {
      super(contentLayoutId);
      this.componentManagerLock = new Object();
      this.injected = false;
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_MainActivity.this.inject();
         }
      });
   }

   public GeneratedComponentManager<Object> componentManager() {
      return this.activityComponentManager();
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.activityComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The activity component's key set and view-model component builder, with the default
      // factory for every class outside the key set.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // The flag makes later calls do nothing, so fields are injected at most once per instance.
      // The cast needs this object to be a MainActivity and the component to implement the
      // injector interface.
      if (!this.injected) {
         this.injected = true;
         ((MainActivity_GeneratedInjector)this.generatedComponent()).injectMainActivity((MainActivity)this);
      }

   }

   // Lazily creates the component manager using double-checked locking.
   public final ActivityComponentManager activityComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            // The second check, made under the lock, stops two threads that both saw null from
            // each creating its own manager.
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }
}
