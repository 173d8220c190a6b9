package co.garrebex.speakerconnect.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.viewmodel.b_2;
import app.viewmodel.d_2;

import co.garrebex.speakerconnect.activity.MainActivity_GeneratedInjector;

import fn.a_2;

import java.util.Map;
import java.util.Set;

import ym.c_2;
import ym.e_2;
import ym.f_2;
import ym.g_2;

/**
 * Holder for the app's abstract component types: singleton, activity-retained, activity, fragment,
 * view, view-with-fragment, view model and service. The private constructor blocks instances.
 */
public final class SpeakerConnectApplication_HiltComponents {
   private SpeakerConnectApplication_HiltComponents() {
   }

   /**
    * Each BuilderModule maps a component's Builder to the builder type its parent exposes. For
    * example, ServiceC.Builder becomes the type returned by SingletonC.serviceComponentBuilder.
    */
   public interface ServiceCBuilderModule {
      an.d_2 bind(ServiceC.Builder builder);
   }

   public interface ViewWithFragmentCBuilderModule {
      an.g_2 bind(ViewWithFragmentC.Builder builder);
   }

   public interface ViewCBuilderModule {
      an.e_2 bind(ViewC.Builder builder);
   }

   public interface ViewModelCBuilderModule {
      an.f_2 bind(ViewModelC.Builder builder);
   }

   public interface FragmentCBuilderModule {
      an.c_2 bind(FragmentC.Builder builder);
   }

   public interface ActivityCBuilderModule {
      an.a_2 bind(ActivityC.Builder builder);
   }

   public interface ActivityRetainedCBuilderModule {
      an.b_2 bind(ActivityRetainedC.Builder builder);
   }

   public abstract static class ServiceC implements ym.d_2, a_2 {
      public interface Builder extends an.d_2 {
         ym.d_2 build();

         an.d_2 service(Service service);
      }
   }

   /**
    * ViewWithFragmentC comes from FragmentC's builder accessor, while ViewC comes from
    * ActivityC's. Both are built from a View.
    */
   public abstract static class ViewWithFragmentC implements g_2, a_2 {
      public interface Builder extends an.g_2 {
         g_2 build();

         an.g_2 view(View view);
      }
   }

   public abstract static class ViewC implements e_2, a_2 {
      public interface Builder extends an.e_2 {
         e_2 build();

         an.e_2 view(View view);
      }
   }

   public abstract static class FragmentC implements c_2, a_2 {
      public abstract b_2 getHiltInternalFactoryFactory();

      public abstract an.g_2 viewWithFragmentComponentBuilder();

      public interface Builder extends an.c_2 {
         c_2 build();

         an.c_2 fragment(Fragment fragment);
      }
   }

   /**
    * Built per view model from a SavedStateHandle and a lifecycle. Its map holds providers keyed
    * by string, so a view model is created only when it is requested.
    */
   public abstract static class ViewModelC implements f_2, d_2.c_2, a_2 {
      @Override
      public abstract Map<String, jo.a_2<ViewModel>> getHiltViewModelMap();

      public interface Builder extends an.f_2 {
         @Override
         f_2 build();

         @Override
         an.f_2 savedStateHandle(SavedStateHandle handle);

         @Override
         an.f_2 viewModelLifecycle(xm.b_2 lifecycle);
      }
   }

   /**
    * Implementing MainActivity_GeneratedInjector is what makes the cast in
    * Hilt_MainActivity.inject valid.
    */
   public abstract static class ActivityC implements MainActivity_GeneratedInjector, ym.a_2, bn.a_2, bn.e_2, a_2 {
      public abstract an.c_2 fragmentComponentBuilder();

      @Override
      public abstract b_2 getHiltInternalFactoryFactory();

      @Override
      public abstract an.f_2 getViewModelComponentBuilder();

      @Override
      public abstract Set<String> getViewModelKeys();

      public abstract an.e_2 viewComponentBuilder();

      public interface Builder extends an.a_2 {
         @Override
         an.a_2 activity(Activity activity);

         @Override
         ym.a_2 build();
      }
   }

   /**
    * Sits between the singleton and activity components. Activity component builders are obtained
    * only through it.
    */
   public abstract static class ActivityRetainedC implements ym.b_2, cn.a_2.a_3, cn.c_2.c_3, a_2 {
      @Override
      public abstract an.a_2 activityComponentBuilder();

      @Override
      public abstract xm.a_2 getActivityRetainedLifecycle();

      public interface Builder extends an.b_2 {
         @Override
         ym.b_2 build();
      }
   }

   /**
    * Root of the tree: retained and service builders come from here. It also implements the
    * application's injector interface.
    */
   public abstract static class SingletonC implements SpeakerConnectApplication_GeneratedInjector, cn.c_2.a_2, a_2 {
      public abstract Set<Boolean> getDisableFragmentGetContextFix();

      @Override
      public abstract an.b_2 retainedComponentBuilder();

      public abstract an.d_2 serviceComponentBuilder();
   }
}
