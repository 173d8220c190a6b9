package co.garrebex.speakerconnect.application;

import android.app.Application;

import app.viewmodel2.d_2;
import app.viewmodel2.e_2;

import dn.a_2;

import fn.b_2;

public abstract class Hilt_SpeakerConnectApplication extends Application implements b_2 {
   /**
    * The singleton component is built inside this callback, not when the field is initialized,
    * with this application as the context module.
    */
   private final d_2 componentManager = new d_2(new e_2() {
      @Override
      public Object get() {
         return DaggerSpeakerConnectApplication_HiltComponents_SingletonC.builder().applicationContextModule(new a_2(Hilt_SpeakerConnectApplication.this)).build();
      }
   });
   private boolean injected = false;

   public b_2 componentManager() {
      return this.applicationComponentManager();
   }

   @Override
   public final Object generatedComponent() {
      return this.applicationComponentManager().generatedComponent();
   }

   public void hiltInternalInject() {
      // Repeat calls do nothing. The flag is set first, so a failed injection is not retried.
      if (!this.injected) {
         this.injected = true;
         ((SpeakerConnectApplication_GeneratedInjector)this.generatedComponent()).injectSpeakerConnectApplication((SpeakerConnectApplication)this);
      }

   }

   @Override
   public void onCreate() {
      // Injecting before super.onCreate sets fields before Application.onCreate and before
      // subclass code that runs after its super call.
      this.hiltInternalInject();
      super.onCreate();
   }

   public final d_2 applicationComponentManager() {
      return this.componentManager;
   }
}
