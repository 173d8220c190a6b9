package co.garrebex.speakerconnect.activity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.d_2;

import fn.b_2;

import k1.h1_2;

/**
 * Injection runs once, from the first context-available callback. The component manager is created
 * lazily on first use and then reused.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements b_2 {
   private volatile cn.a_2 componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   public Hilt_MainActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      // ComponentActivity dispatches context availability during onCreate, so fields are injected
      // before any subclass code that follows its super.onCreate call.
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

   public b_2 componentManager() {
      return this.activityComponentManager();
   }

   public cn.a_2 createComponentManager() {
      return new cn.a_2(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.activityComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
      bn.b_2 factoryFactory = ((bn.a_2)h1_2.d(bn.a_2.class, this)).getHiltInternalFactoryFactory();
      // These getClass calls are null checks: a null factory throws NullPointerException here
      // rather than later inside the constructor call below.
      factoryFactory.getClass();
      defaultFactory.getClass();
      return new d_2(factoryFactory.a, defaultFactory, factoryFactory.b);
   }

   public void inject() {
      // Repeat calls do nothing. The flag is set before injecting, so an injection that throws is
      // not retried by a later call.
      if (!this.injected) {
         this.injected = true;
         ((MainActivity_GeneratedInjector)this.generatedComponent()).injectMainActivity((MainActivity)this);
      }

   }

   // Lazily creates the component manager using double-checked locking.
   public final cn.a_2 activityComponentManager() {
      if (this.componentManager == null) {
         // The second check under the lock stops two threads from each creating a manager. The
         // volatile field makes the stored one visible to all threads.
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }
}
