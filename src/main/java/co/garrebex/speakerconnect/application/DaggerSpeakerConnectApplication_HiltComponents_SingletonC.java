/*
 * Builds and holds the app's dependency graph as a tree of Hilt components: a root component whose
 * shared services are created on first use and then reused, plus child components for retained
 * activity state, activities, fragments, views, view models and services. Each child is made
 * through its own builder and keeps references to its ancestors, so every dependency it hands out
 * comes from the same root. Integer-keyed switching providers turn each binding into a constructor
 * or factory call, and view models are found by a class-name key. The only setup the root needs is
 * an ApplicationContextModule passed to its builder before build().
 */
package co.garrebex.speakerconnect.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import co.garrebex.fluttv.ConnectSDK;
import co.garrebex.mlstorekit.MLStoreKit;
import co.garrebex.speakerconnect.activity.MainActivity;
import co.garrebex.speakerconnect.activity.MainActivity_MembersInjector;
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi;
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi;
import co.garrebex.speakerconnect.data.global.AppInitializer;
import co.garrebex.speakerconnect.data.global.StorekitManager;
import co.garrebex.speakerconnect.data.global.StorekitState;
import co.garrebex.speakerconnect.data.local_storage.LocalStorage;
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp;
import co.garrebex.speakerconnect.data.repository.SoundRepositoryImp;
import co.garrebex.speakerconnect.di.AppModule;
import co.garrebex.speakerconnect.di.AppModule_ProvideAppInitializerFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideBluetoothServiceFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideBoxStoreFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideConnectApiFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideConnectSDKRepositoryFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideLocalStorageFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvidePremiumFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideSoundRepositoryFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideSoundServiceApiFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideStoreKitFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideStorekitManagerFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideYoutubeDLFactory;
import co.garrebex.speakerconnect.di.AppModule_ProvideYoutubeDLHandleFactory;
import co.garrebex.speakerconnect.di.AppModule_ProviderConnectSDKFactory;
import co.garrebex.speakerconnect.domain.repository.ConnectSDKRepository;
import co.garrebex.speakerconnect.domain.repository.SoundRepository;
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;
import co.garrebex.speakerconnect.domain.usecase.LocalSearchDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.PresetDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SongDatabaseUseCase;
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase;
import co.garrebex.speakerconnect.soundmanager.SoundServiceApi;
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandViewModel;
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel;
import co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.discover.DiscoverViewModel;
import co.garrebex.speakerconnect.ui.features.discover.DiscoverViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.effect.AudioEffectViewModel;
import co.garrebex.speakerconnect.ui.features.effect.AudioEffectViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel;
import co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectViewModel;
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.helpsetup.HelpSetUpViewModel;
import co.garrebex.speakerconnect.ui.features.helpsetup.HelpSetUpViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.home.HomeViewModel;
import co.garrebex.speakerconnect.ui.features.home.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.intro.IntroViewModel;
import co.garrebex.speakerconnect.ui.features.intro.IntroViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.library.LibraryViewModel;
import co.garrebex.speakerconnect.ui.features.library.LibraryViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.library.createlib.CreateLibViewModel;
import co.garrebex.speakerconnect.ui.features.library.createlib.CreateLibViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.library.detail.LibraryDetailViewModel;
import co.garrebex.speakerconnect.ui.features.library.detail.LibraryDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.listsong.ListSongViewModel;
import co.garrebex.speakerconnect.ui.features.listsong.ListSongViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.mainsong.MainSongViewModel;
import co.garrebex.speakerconnect.ui.features.mainsong.MainSongViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.MusicTabViewModel;
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.MusicTabViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast.PodcastTabViewModel;
import co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast.PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel;
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.podcast.PodcastDetailViewModel;
import co.garrebex.speakerconnect.ui.features.podcast.PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.queuebottom.ActionSongViewModel;
import co.garrebex.speakerconnect.ui.features.queuebottom.ActionSongViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.search.SearchViewModel;
import co.garrebex.speakerconnect.ui.features.search.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.search.category.CategoryResultViewModel;
import co.garrebex.speakerconnect.ui.features.search.category.CategoryResultViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.search.personal.PersonalViewModel;
import co.garrebex.speakerconnect.ui.features.search.personal.PersonalViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.search.tab.ResultSearchViewModel;
import co.garrebex.speakerconnect.ui.features.search.tab.ResultSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.setting.SettingViewModel;
import co.garrebex.speakerconnect.ui.features.setting.SettingViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.singer.SingerViewModel;
import co.garrebex.speakerconnect.ui.features.singer.SingerViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.splash.SplashViewModel;
import co.garrebex.speakerconnect.ui.features.splash.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionViewModel;
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel;
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel;
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel;
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel_HiltModules_KeyModule_ProvideFactory;
import co.garrebex.speakerconnect.util.youtubedll.YoutubeDLHandler;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.yausername.youtubedl_android.YoutubeDL;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class DaggerSpeakerConnectApplication_HiltComponents_SingletonC {
    /**
     * The constructor is private and empty, so code outside this class reaches the graph only
     * through builder().
     */
    private DaggerSpeakerConnectApplication_HiltComponents_SingletonC() {
    }

    /**
     * Each call returns a fresh Builder with no module set, so callers must supply the context
     * module on every new builder before calling build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one module the root needs; applicationContextModule is the only value it keeps,
     * and build() turns it into a SingletonCImpl.
     */
    public static final class Builder {
        /**
         * Stays null until applicationContextModule(...) is called, which is the state the check
         * in build() rejects.
         */
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        /** @deprecated This module is declared, but an instance is not used in the component. */
        @Deprecated
        public Builder appModule(AppModule appModule) {
            // A null argument still fails here even though the value is then dropped; every
            // AppModule binding is reached through static factory calls inside SwitchingProvider,
            // so the instance passed in changes nothing.
            Objects.requireNonNull(appModule);
            return this;
        }

        /**
         * Objects.requireNonNull throws at once on null, so a bad argument fails at this call
         * rather than later inside build(). Calling this twice keeps only the last module.
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Objects.requireNonNull(applicationContextModule);
            return this;
        }

        /**
         * Calling this always ends in a NullPointerException, because throw null raises one; the
         * builder never stores this module and needs no call to it.
         */
        @Deprecated
        public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
                HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
            throw null;
        }

        /**
         * Each call creates a new, independent root with its own caches, so two build() calls on
         * one builder give two separate sets of shared services that share nothing but the context
         * module.
         */
        public SpeakerConnectApplication_HiltComponents.SingletonC build() {
            // The context module is handed to Preconditions.checkBuilderRequirement before the root exists. The singleton bindings
            // below capture this module, so it must be set by this point.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }

    /**
     * Root component: owns one cached provider per shared binding and is the ancestor every child
     * component points back to. Child builders receive this instance, so all activities,
     * fragments, view models and services share these cached objects.
     */
    public static final class SingletonCImpl extends SpeakerConnectApplication_HiltComponents.SingletonC {
        /**
         * Kept so that each factory case needing an Android context can call
         * ApplicationContextModule_ProvideContextFactory.provideContext on it; the context is read
         * from the module on each such call rather than stored here.
         */
        private final ApplicationContextModule applicationContextModule;

        /**
         * A reference to this same object, handed to each SwitchingProvider and child builder so
         * they can reach the provider fields below after construction finishes.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Read by the StorekitManager, SoundServiceApi and AppInitializer bindings and by most
         * view models, so they all receive the single LocalStorage this provider caches.
         */
        private Provider<LocalStorage> provideLocalStorageProvider;

        private Provider<MLStoreKit> provideStoreKitProvider;

        private Provider<StorekitManager> provideStorekitManagerProvider;

        /**
         * Only the application injection and nothing else in this class reads this flow; its first
         * get() also forces the StorekitManager, LocalStorage and MLStoreKit providers to build.
         */
        private Provider<StateFlow<StorekitState>> providePremiumProvider;

        private Provider<ConnectSDK> providerConnectSDKProvider;

        private Provider<BluetoothApi> provideBluetoothServiceProvider;

        private Provider<BluetoothUseCase> bluetoothUseCaseProvider;

        private Provider<ConnectSDKApi> provideConnectApiProvider;

        private Provider<ConnectSDKRepositoryImp> connectSDKRepositoryImpProvider;

        private Provider<ConnectSDKRepository> provideConnectSDKRepositoryProvider;

        /**
         * Shared by SoundServiceApi, MainActivity injection and several view models; because the
         * provider caches, they all receive the same ConnectSDKUseCase object.
         */
        private Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

        /**
         * Five use cases (album, song, song-album, preset and local search) are built from this
         * one provider, so they all work on the same BoxStore instance.
         */
        private Provider<BoxStore> provideBoxStoreProvider;

        private Provider<AlbumDatabaseUseCase> albumDatabaseUseCaseProvider;

        private Provider<SongDatabaseUseCase> songDatabaseUseCaseProvider;

        private Provider<SongAlbumDatabaseUseCase> songAlbumDatabaseUseCaseProvider;

        private Provider<YoutubeDL> provideYoutubeDLProvider;

        private Provider<YoutubeDLHandler> provideYoutubeDLHandleProvider;

        private Provider<SoundServiceApi> provideSoundServiceApiProvider;

        private Provider<SoundRepositoryImp> soundRepositoryImpProvider;

        private Provider<SoundRepository> provideSoundRepositoryProvider;

        /**
         * First get() triggers the longest chain in the graph: sound repository, its
         * implementation, SoundServiceApi, and through it the connect, bluetooth, database,
         * storage and YoutubeDL bindings.
         */
        private Provider<SoundUseCase> soundUseCaseProvider;

        private Provider<PresetDatabaseUseCase> presetDatabaseUseCaseProvider;

        private Provider<LocalSearchDatabaseUseCase> localSearchDatabaseUseCaseProvider;

        /**
         * Requested only by SplashViewModel; building it also pulls in LocalStorage and
         * StorekitManager.
         */
        private Provider<AppInitializer> provideAppInitializerProvider;

        /**
         * initialize() runs before the constructor returns, so every provider field is assigned
         * before any outside code can call get() on one of them.
         */
        private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            initialize(applicationContextModuleParam);

        }

        /**
         * Wraps every binding in DoubleCheck.provider, which calls the wrapped SwitchingProvider
         * on the first get() only and returns the cached result afterwards, locking so two threads
         * cannot both create it. No object is created here; this only fills the fields.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule applicationContextModuleParam) {
            // Assignment order differs from id order (LocalStorage is id 2 but is set first) and
            // does not matter, because a SwitchingProvider reads its dependencies from the root's
            // fields only when get() runs, by which time all 24 fields are set.
            this.provideLocalStorageProvider = DoubleCheck.provider(new SwitchingProvider<LocalStorage>(singletonCImpl, 2));
            this.provideStoreKitProvider = DoubleCheck.provider(new SwitchingProvider<MLStoreKit>(singletonCImpl, 3));
            this.provideStorekitManagerProvider = DoubleCheck.provider(new SwitchingProvider<StorekitManager>(singletonCImpl, 1));
            // Id 0 depends on id 1, which is assigned just above; even reversed, lookup would
            // still work since nothing calls get() during initialize().
            this.providePremiumProvider = DoubleCheck.provider(new SwitchingProvider<StateFlow<StorekitState>>(singletonCImpl, 0));
            this.providerConnectSDKProvider = DoubleCheck.provider(new SwitchingProvider<ConnectSDK>(singletonCImpl, 8));
            this.provideBluetoothServiceProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothApi>(singletonCImpl, 10));
            this.bluetoothUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothUseCase>(singletonCImpl, 9));
            this.provideConnectApiProvider = DoubleCheck.provider(new SwitchingProvider<ConnectSDKApi>(singletonCImpl, 7));
            this.connectSDKRepositoryImpProvider = DoubleCheck.provider(new SwitchingProvider<ConnectSDKRepositoryImp>(singletonCImpl, 6));
            this.provideConnectSDKRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ConnectSDKRepository>(singletonCImpl, 5));
            this.connectSDKUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ConnectSDKUseCase>(singletonCImpl, 4));
            // BoxStore gets id 12 while the use case that first needs it,
            // SongAlbumDatabaseUseCase, is id 11; ids only select a switch case and imply no build
            // order.
            this.provideBoxStoreProvider = DoubleCheck.provider(new SwitchingProvider<BoxStore>(singletonCImpl, 12));
            this.albumDatabaseUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<AlbumDatabaseUseCase>(singletonCImpl, 13));
            this.songDatabaseUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SongDatabaseUseCase>(singletonCImpl, 14));
            this.songAlbumDatabaseUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SongAlbumDatabaseUseCase>(singletonCImpl, 11));
            this.provideYoutubeDLProvider = DoubleCheck.provider(new SwitchingProvider<YoutubeDL>(singletonCImpl, 20));
            this.provideYoutubeDLHandleProvider = DoubleCheck.provider(new SwitchingProvider<YoutubeDLHandler>(singletonCImpl, 19));
            this.provideSoundServiceApiProvider = DoubleCheck.provider(new SwitchingProvider<SoundServiceApi>(singletonCImpl, 18));
            this.soundRepositoryImpProvider = DoubleCheck.provider(new SwitchingProvider<SoundRepositoryImp>(singletonCImpl, 17));
            this.provideSoundRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SoundRepository>(singletonCImpl, 16));
            this.soundUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SoundUseCase>(singletonCImpl, 15));
            this.presetDatabaseUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<PresetDatabaseUseCase>(singletonCImpl, 21));
            this.localSearchDatabaseUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LocalSearchDatabaseUseCase>(singletonCImpl, 22));
            // The last field set; after this line every provider field in the root is non-null.
            this.provideAppInitializerProvider = DoubleCheck.provider(new SwitchingProvider<AppInitializer>(singletonCImpl, 23));
        }

        /**
         * Public entry point the application object calls to receive its fields; it forwards to
         * the private method that does the work.
         */
        @Override
        public void injectSpeakerConnectApplication(SpeakerConnectApplication speakerConnectApplication) {
            injectSpeakerConnectApplication2(speakerConnectApplication);
        }

        /**
         * Returns an empty set each time, so no element here asks to turn off the fragment context
         * fix.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.<Boolean>of();
        }

        /**
         * Creates a new builder on every call; each build() from it makes a fresh
         * ActivityRetainedCImpl, but all of them point back to this one root.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * Each call gives a new builder that still needs service(...) before build(); the
         * resulting ServiceCImpl shares this root's cached bindings.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * Injecting the application reads providePremiumProvider at once, so the premium flow and,
         * through case 0, StorekitManager, LocalStorage and MLStoreKit are all created during
         * injection rather than later on demand. The same instance is returned for chaining.
         */
        private SpeakerConnectApplication injectSpeakerConnectApplication2(
                SpeakerConnectApplication instance) {
            SpeakerConnectApplication_MembersInjector.injectStorekitStateFlow(instance, providePremiumProvider.get());
            return instance;
        }

        /**
         * One class stands in for all 24 root bindings: each instance stores an id, and get() runs
         * the switch case for that id. Instances are always wrapped in DoubleCheck in
         * initialize(), so each case normally runs at most once per root.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            /**
             * Selects the switch case in get(); valid values here are 0 to 23, matching the ids
             * passed in initialize().
             */
            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            /**
             * Dependencies are fetched through the root's cached provider fields, not by calling
             * other cases directly, so a shared object such as BoxStore or LocalStorage is built
             * once and then reused by every case that asks for it.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // StateFlow<StorekitState>
                    // Builds the premium StateFlow from the cached StorekitManager; if that
                    // manager already exists, for example because AppInitializer or a view model
                    // asked for it first, the same manager is reused.
                    return (T) AppModule_ProvidePremiumFactory.providePremium(singletonCImpl.provideStorekitManagerProvider.get());

                    case 1: // StorekitManager
                    // Needs three things: the context, the cached LocalStorage (id 2) and the
                    // cached MLStoreKit (id 3). Creating the manager first creates those two if
                    // they do not exist yet.
                    return (T) AppModule_ProvideStorekitManagerFactory.provideStorekitManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLocalStorageProvider.get(), singletonCImpl.provideStoreKitProvider.get());

                    case 2: // LocalStorage
                    return (T) AppModule_ProvideLocalStorageFactory.provideLocalStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 3: // MLStoreKit
                    return (T) AppModule_ProvideStoreKitFactory.provideStoreKit(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 4: // ConnectSDKUseCase
                    // Top of a four-level chain: use case (4) ← repository (5) ← repository
                    // implementation (6) ← ConnectSDKApi (7). Asking for id 4 first builds 7, then
                    // 6, 5 and 4 in that order as each get() returns.
                    return (T) new ConnectSDKUseCase(singletonCImpl.provideConnectSDKRepositoryProvider.get());

                    case 5: // ConnectSDKRepository
                    // The factory receives the concrete ConnectSDKRepositoryImp from id 6 and
                    // returns it as the ConnectSDKRepository interface type.
                    return (T) AppModule_ProvideConnectSDKRepositoryFactory.provideConnectSDKRepository(singletonCImpl.connectSDKRepositoryImpProvider.get());

                    case 6: // ConnectSDKRepositoryImp
                    return (T) new ConnectSDKRepositoryImp(singletonCImpl.provideConnectApiProvider.get());

                    case 7: // ConnectSDKApi
                    // Combines the context, the cached ConnectSDK (id 8) and the cached
                    // BluetoothUseCase (id 9). Because id 9 is cached, this API and the view
                    // models that take BluetoothUseCase share the same object.
                    return (T) AppModule_ProvideConnectApiFactory.provideConnectApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providerConnectSDKProvider.get(), singletonCImpl.bluetoothUseCaseProvider.get());

                    case 8: // ConnectSDK
                    return (T) AppModule_ProviderConnectSDKFactory.providerConnectSDK(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 9: // BluetoothUseCase
                    // BluetoothApi from id 10 is cached too, so even if several consumers ask for
                    // BluetoothUseCase first, only one BluetoothApi is ever made per root.
                    return (T) new BluetoothUseCase(singletonCImpl.provideBluetoothServiceProvider.get());

                    case 10: // BluetoothApi
                    return (T) AppModule_ProvideBluetoothServiceFactory.provideBluetoothService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 11: // SongAlbumDatabaseUseCase
                    // Takes BoxStore, AlbumDatabaseUseCase and SongDatabaseUseCase; both of those
                    // use cases also read BoxStore from the same cached provider, so all three
                    // objects receive one identical store.
                    return (T) new SongAlbumDatabaseUseCase(singletonCImpl.provideBoxStoreProvider.get(), singletonCImpl.albumDatabaseUseCaseProvider.get(), singletonCImpl.songDatabaseUseCaseProvider.get());

                    case 12: // BoxStore
                    // Only this case builds the BoxStore; ids 11, 13, 14, 21 and 22 all go through
                    // the cached provider, so the factory runs once per root.
                    return (T) AppModule_ProvideBoxStoreFactory.provideBoxStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 13: // AlbumDatabaseUseCase
                    return (T) new AlbumDatabaseUseCase(singletonCImpl.provideBoxStoreProvider.get());

                    case 14: // SongDatabaseUseCase
                    return (T) new SongDatabaseUseCase(singletonCImpl.provideBoxStoreProvider.get());

                    case 15: // SoundUseCase
                    // Same shape as the connect chain: use case (15) ← repository (16) ←
                    // implementation (17) ← SoundServiceApi (18).
                    return (T) new SoundUseCase(singletonCImpl.provideSoundRepositoryProvider.get());

                    case 16: // SoundRepository
                    return (T) AppModule_ProvideSoundRepositoryFactory.provideSoundRepository(singletonCImpl.soundRepositoryImpProvider.get());

                    case 17: // SoundRepositoryImp
                    return (T) new SoundRepositoryImp(singletonCImpl.provideSoundServiceApiProvider.get());

                    case 18: // SoundServiceApi
                    // Widest dependency list in the graph. A first request for SoundUseCase
                    // reaches this case and, for example, with nothing built yet, creates
                    // ConnectSDK, BluetoothApi, BluetoothUseCase, ConnectSDKApi and the connect
                    // chain, then BoxStore, album, song and song-album use cases, then
                    // LocalStorage, YoutubeDL and its handler. Objects already cached are reused
                    // without rebuilding.
                    return (T) AppModule_ProvideSoundServiceApiFactory.provideSoundServiceApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.connectSDKUseCaseProvider.get(), singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.albumDatabaseUseCaseProvider.get(), singletonCImpl.bluetoothUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get(), singletonCImpl.provideYoutubeDLHandleProvider.get());

                    case 19: // YoutubeDLHandler
                    // Wraps the YoutubeDL object from id 20; the handler is also handed straight
                    // to MusicTabViewModel, so that view model and SoundServiceApi share one
                    // handler.
                    return (T) AppModule_ProvideYoutubeDLHandleFactory.provideYoutubeDLHandle(singletonCImpl.provideYoutubeDLProvider.get());

                    case 20: // YoutubeDL
                    return (T) AppModule_ProvideYoutubeDLFactory.provideYoutubeDL(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 21: // PresetDatabaseUseCase
                    return (T) new PresetDatabaseUseCase(singletonCImpl.provideBoxStoreProvider.get());

                    case 22: // LocalSearchDatabaseUseCase
                    return (T) new LocalSearchDatabaseUseCase(singletonCImpl.provideBoxStoreProvider.get());

                    case 23: // AppInitializer
                    // Reads the cached LocalStorage and StorekitManager, so if the application was
                    // already injected, both come from that earlier chain rather than being
                    // rebuilt.
                    return (T) AppModule_ProvideAppInitializerFactory.provideAppInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLocalStorageProvider.get(), singletonCImpl.provideStorekitManagerProvider.get());

                    // Reached only for an id outside 0 to 23; every id passed in initialize() has
                    // a matching case.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Holds only the root reference; no input is needed, so build() can be called right away.
     */
    public static final class ActivityRetainedCBuilder implements SpeakerConnectApplication_HiltComponents.ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public SpeakerConnectApplication_HiltComponents.ActivityRetainedC build() {
            // Each build() yields a new retained component, and with it a separate cached
            // ActivityRetainedLifecycle.
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    /**
     * Requires service(...) before build(); the root reference is fixed when retained by
     * serviceComponentBuilder().
     */
    public static final class ServiceCBuilder implements SpeakerConnectApplication_HiltComponents.ServiceC.Builder {
        private final SingletonCImpl singletonCImpl;

        private Service service;

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // Rejects null immediately; a second call replaces the stored service.
            this.service = Objects.requireNonNull(service);
            return this;
        }

        @Override
        public SpeakerConnectApplication_HiltComponents.ServiceC build() {
            // If service(...) was never called, the field is still null when it reaches Preconditions.checkBuilderRequirement.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }
    }

    /**
     * Carries the full ancestor chain (root, retained, activity, fragment) so the view component
     * built from it can reach every level above it.
     */
    public static final class ViewWithFragmentCBuilder implements SpeakerConnectApplication_HiltComponents.ViewWithFragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            // Null is rejected here; leaving view(...) uncalled instead fails in build(), because
            // the field is still null when checked there.
            this.view = Objects.requireNonNull(view);
            return this;
        }

        @Override
        public SpeakerConnectApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }

    /**
     * Needs a fragment before build(); the root, retained and activity components are fixed when
     * ActivityCImpl creates this builder.
     */
    public static final class FragmentCBuilder implements SpeakerConnectApplication_HiltComponents.FragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Objects.requireNonNull(fragment);
            return this;
        }

        @Override
        public SpeakerConnectApplication_HiltComponents.FragmentC build() {
            // Fails if fragment(...) was never called, since the field starts null.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * Like the fragment builder but for plain views attached to an activity, so it carries root,
     * retained and activity references and no fragment.
     */
    public static final class ViewCBuilder implements SpeakerConnectApplication_HiltComponents.ViewC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Objects.requireNonNull(view);
            return this;
        }

        @Override
        public SpeakerConnectApplication_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }

    /**
     * Created by ActivityRetainedCImpl, so every activity component built from one retained
     * component shares that retained component and the root.
     */
    public static final class ActivityCBuilder implements SpeakerConnectApplication_HiltComponents.ActivityC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Objects.requireNonNull(activity);
            return this;
        }

        @Override
        public SpeakerConnectApplication_HiltComponents.ActivityC build() {
            // Fails when activity(...) was skipped, since the field starts out null.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Both a SavedStateHandle and a ViewModelLifecycle must be set; each setter rejects null, and
     * build() rejects any still missing.
     */
    public static final class ViewModelCBuilder implements SpeakerConnectApplication_HiltComponents.ViewModelC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Objects.requireNonNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
            return this;
        }

        @Override
        public SpeakerConnectApplication_HiltComponents.ViewModelC build() {
            // Checked in this order, so when both are missing the failure names SavedStateHandle
            // first.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Leaf component for views inside a fragment; it stores its ancestors and the view argument is
     * not kept.
     */
    public static final class ViewWithFragmentCImpl extends SpeakerConnectApplication_HiltComponents.ViewWithFragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;


        }
    }

    /**
     * Fragment-level component; it keeps the activity component so that view-model factory and
     * view-with-fragment builders are tied to the activity the fragment lives in.
     */
    public static final class FragmentCImpl extends SpeakerConnectApplication_HiltComponents.FragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }

        /**
         * Delegates to the enclosing activity, so a fragment's view models are made with the
         * activity's retained component rather than a separate one.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Passes along all three ancestors plus this fragment component, so views inside the
            // fragment see the same graph as the fragment.
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }
    }

    /**
     * Component for views attached straight to an activity; it stores its ancestors and keeps no
     * view reference.
     */
    public static final class ViewCImpl extends SpeakerConnectApplication_HiltComponents.ViewC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }
    }

    /**
     * Activity-level component: it supplies the view-model keys and factory, builds child fragment
     * and view components, and injects MainActivity.
     */
    public static final class ActivityCImpl extends SpeakerConnectApplication_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        private ActivityCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        /**
         * Every call creates a new ViewModelCBuilder and a new factory object, pairing the 30
         * view-model keys with a builder that uses this activity's retained component.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        /**
         * Lists the same 30 view-model types, in the same alphabetical order, as the map in
         * ViewModelCImpl; adding a view model means adding it here, to that map, and as a new
         * SwitchingProvider case and field.
         */
        @Override
        public Set<String> getViewModelKeys() {
            return ImmutableSet.<String>of(ActionSongViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AppPremiumViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AudioEffectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CategoryResultViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConnectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateLibViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DiscoverViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HelpSetUpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IntroViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LibraryDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LibraryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LimitAdViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LimitUsageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ListSongViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainSongViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MusicTabViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PersonalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PickerBrandViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayMusicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PodcastDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PodcastTabViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ResultSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SingerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TabAdvanceEffectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TabNormalEffectViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        }

        /**
         * A fresh builder per call, tied to the retained component rather than this activity, so
         * view models can outlive a single activity instance.
         */
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // The fragment builder gets this activity component, which is what lets FragmentCImpl
            // forward its view-model factory lookups back here.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * Gives MainActivity the root's cached ConnectSDKUseCase, the same object that
         * ConnectViewModel, DiscoverViewModel and others receive.
         */
        private MainActivity injectMainActivity2(MainActivity instance) {
            MainActivity_MembersInjector.injectConnectSDKUseCase(instance, singletonCImpl.connectSDKUseCaseProvider.get());
            return instance;
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }
    }

    /**
     * View-model component: its 30 providers are not wrapped in DoubleCheck, so each get()
     * constructs a new view model, while the use cases and storage passed in come from the root's
     * shared cache.
     */
    public static final class ViewModelCImpl extends SpeakerConnectApplication_HiltComponents.ViewModelC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl = this;

        private Provider<ActionSongViewModel> actionSongViewModelProvider;

        private Provider<AppPremiumViewModel> appPremiumViewModelProvider;

        private Provider<AudioEffectViewModel> audioEffectViewModelProvider;

        private Provider<CategoryResultViewModel> categoryResultViewModelProvider;

        private Provider<ConnectViewModel> connectViewModelProvider;

        private Provider<CreateLibViewModel> createLibViewModelProvider;

        private Provider<DiscoverViewModel> discoverViewModelProvider;

        private Provider<HelpSetUpViewModel> helpSetUpViewModelProvider;

        private Provider<HomeViewModel> homeViewModelProvider;

        private Provider<IntroViewModel> introViewModelProvider;

        private Provider<LibraryDetailViewModel> libraryDetailViewModelProvider;

        private Provider<LibraryViewModel> libraryViewModelProvider;

        private Provider<LimitAdViewModel> limitAdViewModelProvider;

        private Provider<LimitUsageViewModel> limitUsageViewModelProvider;

        private Provider<ListSongViewModel> listSongViewModelProvider;

        private Provider<MainSongViewModel> mainSongViewModelProvider;

        private Provider<MusicTabViewModel> musicTabViewModelProvider;

        private Provider<PersonalViewModel> personalViewModelProvider;

        private Provider<PickerBrandViewModel> pickerBrandViewModelProvider;

        private Provider<PlayMusicViewModel> playMusicViewModelProvider;

        private Provider<PodcastDetailViewModel> podcastDetailViewModelProvider;

        private Provider<PodcastTabViewModel> podcastTabViewModelProvider;

        private Provider<ResultSearchViewModel> resultSearchViewModelProvider;

        private Provider<SearchViewModel> searchViewModelProvider;

        private Provider<SettingViewModel> settingViewModelProvider;

        private Provider<SingerViewModel> singerViewModelProvider;

        private Provider<SplashViewModel> splashViewModelProvider;

        private Provider<SubscriptionViewModel> subscriptionViewModelProvider;

        private Provider<TabAdvanceEffectViewModel> tabAdvanceEffectViewModelProvider;

        private Provider<TabNormalEffectViewModel> tabNormalEffectViewModelProvider;

        /**
         * Stores the two ancestors, then fills all 30 provider fields through initialize() before
         * the component is returned.
         */
        private ViewModelCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        /**
         * Assigns plain SwitchingProviders; the handle and lifecycle arguments are passed in but
         * not given to any view model in this class.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ViewModelLifecycle viewModelLifecycleParam) {
            this.actionSongViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.appPremiumViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.audioEffectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.categoryResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this.connectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this.createLibViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this.discoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this.helpSetUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            this.introViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            this.libraryDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            this.libraryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            this.limitAdViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            this.limitUsageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            this.listSongViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            this.mainSongViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            this.musicTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            this.personalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            this.pickerBrandViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            this.playMusicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            this.podcastDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            this.podcastTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            this.resultSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            this.settingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
            this.singerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
            this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
            this.subscriptionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
            this.tabAdvanceEffectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
            this.tabNormalEffectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
        }

        /**
         * Builds a new map on each call, keyed by each view model's fully qualified class name.
         * Guava's build() throws on a duplicate key, so two entries with the same name would fail
         * here. The raw Provider casts let each typed provider sit in a map of
         * Provider<ViewModel>.
         */
        @Override
        public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(30).put("co.garrebex.speakerconnect.ui.features.queuebottom.ActionSongViewModel", ((Provider) actionSongViewModelProvider)).put("co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel", ((Provider) appPremiumViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.effect.AudioEffectViewModel", ((Provider) audioEffectViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.search.category.CategoryResultViewModel", ((Provider) categoryResultViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel", ((Provider) connectViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.library.createlib.CreateLibViewModel", ((Provider) createLibViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.discover.DiscoverViewModel", ((Provider) discoverViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.helpsetup.HelpSetUpViewModel", ((Provider) helpSetUpViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.home.HomeViewModel", ((Provider) homeViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.intro.IntroViewModel", ((Provider) introViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.library.detail.LibraryDetailViewModel", ((Provider) libraryDetailViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.library.LibraryViewModel", ((Provider) libraryViewModelProvider)).put("co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel", ((Provider) limitAdViewModelProvider)).put("co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel", ((Provider) limitUsageViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.listsong.ListSongViewModel", ((Provider) listSongViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.mainsong.MainSongViewModel", ((Provider) mainSongViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.mainsong.tab.music.MusicTabViewModel", ((Provider) musicTabViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.search.personal.PersonalViewModel", ((Provider) personalViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.brand.PickerBrandViewModel", ((Provider) pickerBrandViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel", ((Provider) playMusicViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.podcast.PodcastDetailViewModel", ((Provider) podcastDetailViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast.PodcastTabViewModel", ((Provider) podcastTabViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.search.tab.ResultSearchViewModel", ((Provider) resultSearchViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.search.SearchViewModel", ((Provider) searchViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.setting.SettingViewModel", ((Provider) settingViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.singer.SingerViewModel", ((Provider) singerViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.splash.SplashViewModel", ((Provider) splashViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.subscription.SubscriptionViewModel", ((Provider) subscriptionViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.effect.tab_advance.TabAdvanceEffectViewModel", ((Provider) tabAdvanceEffectViewModelProvider)).put("co.garrebex.speakerconnect.ui.features.effect.tab_normal.TabNormalEffectViewModel", ((Provider) tabNormalEffectViewModelProvider)).build();
        }

        /**
         * Maps ids 0 to 29 to view-model constructors; ids follow the alphabetical order of the
         * class names, matching both the key set and the map.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
                    int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            /**
             * Each case reads the root's cached providers, so for example ids 0, 10 and 20 all
             * receive the same SongAlbumDatabaseUseCase object even though each view model is new.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // ActionSongViewModel
                    // The first get() here may build a large part of the root graph, because
                    // SoundUseCase pulls in the whole sound and connect chain if nothing has
                    // created it yet.
                    return (T) new ActionSongViewModel(singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.albumDatabaseUseCaseProvider.get(), singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.connectSDKUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 1: // AppPremiumViewModel
                    return (T) new AppPremiumViewModel(singletonCImpl.provideStorekitManagerProvider.get());

                    case 2: // AudioEffectViewModel
                    return (T) new AudioEffectViewModel(singletonCImpl.provideLocalStorageProvider.get(), singletonCImpl.connectSDKUseCaseProvider.get(), singletonCImpl.bluetoothUseCaseProvider.get());

                    case 3: // CategoryResultViewModel
                    return (T) new CategoryResultViewModel(singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 4: // ConnectViewModel
                    return (T) new ConnectViewModel(singletonCImpl.connectSDKUseCaseProvider.get(), singletonCImpl.bluetoothUseCaseProvider.get());

                    case 5: // CreateLibViewModel
                    return (T) new CreateLibViewModel(singletonCImpl.albumDatabaseUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 6: // DiscoverViewModel
                    return (T) new DiscoverViewModel(singletonCImpl.connectSDKUseCaseProvider.get(), singletonCImpl.bluetoothUseCaseProvider.get());

                    case 7: // HelpSetUpViewModel
                    // One of five view models (ids 7, 9, 15, 17 and 18) built with no arguments,
                    // so getting them creates nothing in the root.
                    return (T) new HelpSetUpViewModel();

                    case 8: // HomeViewModel
                    return (T) new HomeViewModel(singletonCImpl.provideLocalStorageProvider.get(), singletonCImpl.connectSDKUseCaseProvider.get(), singletonCImpl.bluetoothUseCaseProvider.get(), singletonCImpl.presetDatabaseUseCaseProvider.get());

                    case 9: // IntroViewModel
                    return (T) new IntroViewModel();

                    case 10: // LibraryDetailViewModel
                    return (T) new LibraryDetailViewModel(singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.albumDatabaseUseCaseProvider.get(), singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 11: // LibraryViewModel
                    return (T) new LibraryViewModel(singletonCImpl.albumDatabaseUseCaseProvider.get());

                    case 12: // LimitAdViewModel
                    return (T) new LimitAdViewModel(singletonCImpl.provideLocalStorageProvider.get());

                    case 13: // LimitUsageViewModel
                    return (T) new LimitUsageViewModel(singletonCImpl.provideLocalStorageProvider.get(), singletonCImpl.soundUseCaseProvider.get());

                    case 14: // ListSongViewModel
                    return (T) new ListSongViewModel(singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 15: // MainSongViewModel
                    return (T) new MainSongViewModel();

                    case 16: // MusicTabViewModel
                    // The only view model given the YoutubeDLHandler directly; it shares that
                    // handler with SoundServiceApi through the root's cache.
                    return (T) new MusicTabViewModel(singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.albumDatabaseUseCaseProvider.get(), singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.provideYoutubeDLHandleProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 17: // PersonalViewModel
                    return (T) new PersonalViewModel();

                    case 18: // PickerBrandViewModel
                    return (T) new PickerBrandViewModel();

                    case 19: // PlayMusicViewModel
                    return (T) new PlayMusicViewModel(singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.connectSDKUseCaseProvider.get(), singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 20: // PodcastDetailViewModel
                    return (T) new PodcastDetailViewModel(singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.albumDatabaseUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 21: // PodcastTabViewModel
                    return (T) new PodcastTabViewModel(singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.albumDatabaseUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 22: // ResultSearchViewModel
                    return (T) new ResultSearchViewModel(singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 23: // SearchViewModel
                    return (T) new SearchViewModel(singletonCImpl.localSearchDatabaseUseCaseProvider.get());

                    case 24: // SettingViewModel
                    // Shares the cached StorekitManager with AppPremiumViewModel,
                    // SubscriptionViewModel, AppInitializer and the premium flow.
                    return (T) new SettingViewModel(singletonCImpl.provideStorekitManagerProvider.get());

                    case 25: // SingerViewModel
                    return (T) new SingerViewModel(singletonCImpl.soundUseCaseProvider.get(), singletonCImpl.songAlbumDatabaseUseCaseProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 26: // SplashViewModel
                    // Asking for this view model first creates AppInitializer, which in turn
                    // creates LocalStorage and StorekitManager if they do not exist yet.
                    return (T) new SplashViewModel(singletonCImpl.provideAppInitializerProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 27: // SubscriptionViewModel
                    return (T) new SubscriptionViewModel(singletonCImpl.provideStorekitManagerProvider.get(), singletonCImpl.provideLocalStorageProvider.get());

                    case 28: // TabAdvanceEffectViewModel
                    return (T) new TabAdvanceEffectViewModel(singletonCImpl.provideLocalStorageProvider.get());

                    case 29: // TabNormalEffectViewModel
                    return (T) new TabNormalEffectViewModel(singletonCImpl.provideLocalStorageProvider.get(), singletonCImpl.presetDatabaseUseCaseProvider.get(), singletonCImpl.connectSDKUseCaseProvider.get());

                    // Reached only for an id outside 0 to 29; each id set in initialize() has a
                    // case.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Component kept across activity re-creation; it caches one ActivityRetainedLifecycle and
     * serves as the parent of activity and view-model components.
     */
    public static final class ActivityRetainedCImpl extends SpeakerConnectApplication_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Set in initialize() and wrapped in DoubleCheck, so repeated
         * getActivityRetainedLifecycle() calls return one object per retained component.
         */
        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // The switching provider has a single case, id 0; DoubleCheck makes sure the lifecycle
            // factory runs at most once here.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity created under this retained component receives this same component, so
            // their view models share it too.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * Single-case provider for this component; it keeps both references for symmetry with the
         * other switching providers, though only the static factory call in case 0 runs.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // ActivityRetainedLifecycle
                    // The lifecycle comes from a static factory with no arguments, so nothing from
                    // the root is needed to build it.
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Service-level component holding only the root; its builder requires a Service, but no
     * binding here reads it.
     */
    public static final class ServiceCImpl extends SpeakerConnectApplication_HiltComponents.ServiceC {
        private final SingletonCImpl singletonCImpl;

        private final ServiceCImpl serviceCImpl = this;

        private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;


        }
    }
}
