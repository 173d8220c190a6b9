/*
 * Application base that builds the app-wide singleton component and injects
 * SpeakerConnectApplication's fields in onCreate. The component supplier creates the Dagger
 * singleton component with an application-context module that wraps this application.
 * generatedComponent and hiltInternalInject both reach that component through the manager, and the
 * injected flag keeps injection to a single pass.
 */
package co.garrebex.speakerconnect.application;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SpeakerConnectApplication extends Application implements GeneratedComponentManagerHolder {
   /**
    * The manager calls this supplier to build the component when the component is first requested,
    * not when this field is initialized.
    */
   private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
         return DaggerSpeakerConnectApplication_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(Hilt_SpeakerConnectApplication.this)).build();
      }
   });
   private boolean injected = false;

   public GeneratedComponentManager<Object> componentManager() {
      return this.applicationComponentManager();
   }

   @Override
   public final Object generatedComponent() {
      return this.applicationComponentManager().generatedComponent();
   }

   public void hiltInternalInject() {
      if (!this.injected) {
         this.injected = true;
         ((SpeakerConnectApplication_GeneratedInjector)this.generatedComponent()).injectSpeakerConnectApplication((SpeakerConnectApplication)this);
      }

   }

   @Override
   public void onCreate() {
      // Injection runs before super.onCreate, so a subclass onCreate that calls super first finds
      // its fields filled once that call returns.
      this.hiltInternalInject();
      super.onCreate();
   }

   public final ApplicationComponentManager applicationComponentManager() {
      return this.componentManager;
   }
}
