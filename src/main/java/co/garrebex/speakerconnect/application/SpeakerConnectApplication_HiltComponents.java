/*
 * Declares the app's Hilt component tree as abstract classes plus binder interfaces. Each parent
 * exposes builders for its child scopes. The singleton gives retained and service builders,
 * retained gives activity, activity gives fragment and view, fragment gives view-with-fragment,
 * and the activity also hands out the view-model builder. Most nested Builder interfaces take the
 * Android object their scope is tied to before build. Each BuilderModule interface binds a
 * concrete Builder to Hilt's generic builder type.
 */
package co.garrebex.speakerconnect.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import co.garrebex.speakerconnect.activity.MainActivity_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class SpeakerConnectApplication_HiltComponents {
   /**
    * The private constructor means the outer class only serves as a namespace for the nested types
    * and is never instantiated.
    */
   private SpeakerConnectApplication_HiltComponents() {
   }

   /**
    * Binds the service component's Builder to ServiceComponentBuilder, so code that asks for the
    * generic builder type receives this one. The other BuilderModule interfaces do the same for
    * their own scopes.
    */
   public interface ServiceCBuilderModule {
      ServiceComponentBuilder bind(ServiceC.Builder builder);
   }

   public interface ViewWithFragmentCBuilderModule {
      ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
   }

   public interface ViewCBuilderModule {
      ViewComponentBuilder bind(ViewC.Builder builder);
   }

   public interface ViewModelCBuilderModule {
      ViewModelComponentBuilder bind(ViewModelC.Builder builder);
   }

   public interface FragmentCBuilderModule {
      FragmentComponentBuilder bind(FragmentC.Builder builder);
   }

   public interface ActivityCBuilderModule {
      ActivityComponentBuilder bind(ActivityC.Builder builder);
   }

   public interface ActivityRetainedCBuilderModule {
      ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
   }

   /**
    * Per-service scope, started from SingletonC's serviceComponentBuilder. The Service must be
    * passed to service before build.
    */
   public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
      public interface Builder extends ServiceComponentBuilder {
         ServiceComponent build();

         ServiceComponentBuilder service(Service service);
      }
   }

   /**
    * Scope for a view hosted inside a fragment, created through FragmentC's
    * viewWithFragmentComponentBuilder with the View passed to view.
    */
   public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
      public interface Builder extends ViewWithFragmentComponentBuilder {
         ViewWithFragmentComponent build();

         ViewWithFragmentComponentBuilder view(View view);
      }
   }

   /**
    * Scope for a view hosted directly in an activity, reached through ActivityC's
    * viewComponentBuilder.
    */
   public abstract static class ViewC implements ViewComponent, GeneratedComponent {
      public interface Builder extends ViewComponentBuilder {
         ViewComponent build();

         ViewComponentBuilder view(View view);
      }
   }

   /**
    * Per-fragment scope, created through ActivityC's fragmentComponentBuilder. It supplies the
    * fragment's view-model factory source and the builder for views inside the fragment.
    */
   public abstract static class FragmentC implements FragmentComponent, GeneratedComponent {
      public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

      public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

      public interface Builder extends FragmentComponentBuilder {
         FragmentComponent build();

         FragmentComponentBuilder fragment(Fragment fragment);
      }
   }

   /**
    * Per-view-model scope. getHiltViewModelMap maps each view-model key to the provider that
    * creates it. The builder needs that view model's SavedStateHandle and ViewModelLifecycle
    * before build.
    */
   public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
      @Override
      public abstract Map<String, Provider<ViewModel>> getHiltViewModelMap();

      public interface Builder extends ViewModelComponentBuilder {
         @Override
         ViewModelComponent build();

         @Override
         ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

         @Override
         ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);
      }
   }

   /**
    * Per-activity scope. Because it implements MainActivity_GeneratedInjector, Hilt_MainActivity
    * can cast its component and call injectMainActivity. getViewModelKeys and
    * getViewModelComponentBuilder feed the activity's default view-model factory.
    */
   public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
      public abstract FragmentComponentBuilder fragmentComponentBuilder();

      @Override
      public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

      @Override
      public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

      @Override
      public abstract Set<String> getViewModelKeys();

      public abstract ViewComponentBuilder viewComponentBuilder();

      /**
       * The Activity must be passed to activity before build, because this scope is tied to one
       * activity instance.
       */
      public interface Builder extends ActivityComponentBuilder {
         @Override
         ActivityComponentBuilder activity(Activity activity);

         @Override
         ActivityComponent build();
      }
   }

   /**
    * Scope that survives an activity's configuration changes. ActivityComponentManager uses
    * activityComponentBuilder to create each new ActivityC. getActivityRetainedLifecycle exposes
    * the lifecycle of this scope.
    */
   public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
      @Override
      public abstract ActivityComponentBuilder activityComponentBuilder();

      @Override
      public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

      public interface Builder extends ActivityRetainedComponentBuilder {
         @Override
         ActivityRetainedComponent build();
      }
   }

   /**
    * App-wide root component. Because it implements the application injector,
    * Hilt_SpeakerConnectApplication can cast to it. retainedComponentBuilder and
    * serviceComponentBuilder start the activity-retained and service branches of the tree.
    */
   public abstract static class SingletonC implements SpeakerConnectApplication_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
      public abstract Set<Boolean> getDisableFragmentGetContextFix();

      @Override
      public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

      public abstract ServiceComponentBuilder serviceComponentBuilder();
   }
}
