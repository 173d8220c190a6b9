/*
 * Holds the home screen's state and fills it from local storage, the connect and Bluetooth use
 * cases and the preset database. Public calls such as selectTab post an action. processAction
 * turns each action into an event or a use-case call, and onEventTriggered folds each event into a
 * copied HomeState through setState. Construction starts background jobs that post the tab list,
 * read the first-open flag and then call updateFirstOpen, and mirror the connected devices for as
 * long as viewModelScope lives. A separate job seeds the default presets when none are stored.
 */
package co.garrebex.speakerconnect.ui.features.home

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.PresetDatabaseUseCase
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

class HomeViewModel(
    private val localStorage: LocalStorage,
    private val connectSDKUseCase: ConnectSDKUseCase,
    private val bluetoothUseCase: BluetoothUseCase,
    private val presetDatabaseUseCase: PresetDatabaseUseCase
) :
    BaseViewModel<HomeState, HomeEvent, HomeAction>() {
    /**
     * Both loaders run from init, so state starts filling as soon as the view model exists; their
     * jobs run in no fixed order relative to each other.
     */
    init {
        loadData()
        loadListPresetDefault()
    }

    override fun initState(): HomeState {
        return HomeState()
    }

    /**
     * Each branch copies viewState.value and replaces one field, so every other field keeps its
     * current value.
     */
    override fun onEventTriggered(event: HomeEvent) {
        when (event) {
            is HomeEvent.Init -> {
                setState(viewState.value.copy(isFirstOpen = event.isFirstOpen))
            }

            is HomeEvent.UpdateConnectSDKDevice -> {
                setState(viewState.value.copy(connectSDKDevice = event.device))
            }

            is HomeEvent.UpdateHomePageCurrent -> {
                setState(viewState.value.copy(homePageCurrent = event.homePageCurrent))
            }

            is HomeEvent.UpdateHomeTabs -> {
                setState(viewState.value.copy(homeTabs = event.homeTabs))
            }

            is HomeEvent.UpdatePodcastDetail -> {
                setState(viewState.value.copy(podcastDetail = event.podcastDetail))
            }

            is HomeEvent.UpdateBluetoothDevice -> {
                setState(viewState.value.copy(bluetoothDevice = event.bluetoothDevice))
            }
        }
    }

    /**
     * Only page selection and podcast choice become events; Init does nothing, and
     * RegisterBluetooth goes straight to the Bluetooth use case without touching state.
     */
    override fun processAction(action: HomeAction) {
        when (action) {
            is HomeAction.Init -> {

            }
            is HomeAction.HomePageAction -> {
                postEvent(HomeEvent.UpdateHomePageCurrent(action.homePageCurrent))
            }
            is HomeAction.SelectPodcast -> {
                postEvent(HomeEvent.UpdatePodcastDetail(action.podcastDetail))
            }
            HomeAction.RegisterBluetooth -> {
                bluetoothUseCase.initBluetooth()
            }
        }
    }

    /**
     * The bottom tab bar's choice: the page to show.
     */
    fun selectTab(index: Int) = postAction(HomeAction.HomePageAction(index))

    private fun loadData() {
        // Builds the four bottom tabs in this fixed order: HOME, SEARCH, EQUALIZER, LIBRARY.
        viewModelScope.launch(Dispatchers.IO) {
            postEvent(
                HomeEvent.UpdateHomeTabs(
                    arrayListOf<TabData>().apply {
                        add(TabData(TabType.HOME, "Home", R.drawable.ic_home))
                        add(TabData(TabType.SEARCH, "Search", R.drawable.ic_home_search))
                        add(TabData(TabType.EQUALIZER, "Equalizer", R.drawable.ic_equalizer))
                        add(TabData(TabType.LIBRARY, "Library", R.drawable.ic_library))
                    }
                )
            )

        }

        // Takes only the first stored isFirstOpen value, posts it, and only then calls
        // updateFirstOpen, so this session sees the value from before the update.
        viewModelScope.launch(Dispatchers.IO) {
            val isFirstOpen = localStorage.isFirstOpen.first()
            postEvent(HomeEvent.Init(isFirstOpen))
            localStorage.updateFirstOpen()

        }

        // collectLatest keeps this job alive while the flow emits; every emission, null included,
        // is posted, so a null value sets connectSDKDevice back to null.
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.deviceConnected().collectLatest {
                if (it != null) {
                    postEvent(HomeEvent.UpdateConnectSDKDevice(it))
                } else {
                    postEvent(HomeEvent.UpdateConnectSDKDevice(null))
                }
            }
        }

        // Posts every Bluetooth device value the use case emits, without filtering.
        viewModelScope.launch(Dispatchers.IO) {
            bluetoothUseCase.getDeviceConnected().collectLatest { deviceConnected ->
                postEvent(HomeEvent.UpdateBluetoothDevice(deviceConnected))
            }
        }

    }

    /**
     * Returns the Job from launchCatching so a caller can wait on it or cancel it; init ignores
     * it.
     */
    private fun loadListPresetDefault(): Job {
        return launchCatching {
            // Seed the default presets from the bundled asset when the database has none
            if (presetDatabaseUseCase.getListPresetDefault().isEmpty()) {
                try {
                    val context = SpeakerConnectApplication.instance().assets
                    // The asset is read whole as UTF-8 text and decoded as a JSON list of Preset;
                    // use closes the reader even if reading fails.
                    val inputStream: InputStream = context.open("json/presets.json")
                    val bufferedReader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                    val string = bufferedReader.use { it.readText() }
                    val listType: List<Preset> = Json.decodeFromString(string)
                    presetDatabaseUseCase.addOrUpdateListPreset(listType)
                } catch (ioException: Exception) {
                    ioException.printStackTrace()
                }
            }
        }
    }
}
