package co.garrebex.speakerconnect.data.analytics

/**
 * Event names passed to TrackingEvent by AnalyticHelper. Some are prefixes: the helper appends "_"
 * and a number, so session_count becomes session_count_3. INTRO_STEP instead carries "#INDEX",
 * which sendEventIntro(screenIndex) replaces, giving intro_2 for index 2.
 */
object AnalyticEvent {

    /**
     * Intro skipped
     */
    const val INTRO_SKIP = "intro_skip"

    /**
     * Open subscription screen from intro
     */
    const val INTRO_SUBS = "intro_sub_show"

    /**
     * Close subscription screen from intro
     */
    const val INTRO_SUBS_CLOSE = "intro_sub_close"

    /**
     * Intro page by index
     */
    const val INTRO_STEP = "intro_#INDEX"

    /**
     * Home screen shown
     */
    const val HOME = "home"

    /**
     * Total application sessions
     */
    const val COUNT_SESSION = "session_count"

    /**
     * Open go premium screen
     */
    const val GO_PREMIUM = "go_premium"

    /**
     * Track song added to favourite
     */
    const val TRACK_FAVOURITE = "track_favourite"

    /**
     * Connect to device
     */
    const val CONNECT_DEVICE = "connect_device"

    /**
     * Bluetooth connection status connecting
     */
    const val CONNECT_BLUETOOTH = "connect_bluetooth"

    /**
     * Bluetooth connection status success
     */
    const val CONNECT_BLUETOOTH_SUCCESS = "connect_bluetooth_success"
    /**
     * Bluetooth connection status failed
     */
    const val CONNECT_BLUETOOTH_FAIL = "connect_bluetooth_fail"

    /**
     * Device to get audio stream connect success
     */
    const val CONNECTED_SUCCESS = "connected_success"

    /**
     * Device to get audio stream connect fail
     */
    const val CONNECT_FAIL = "connected_fail"

    /**
     * Start playing track
     */
    const val PLAY_MUSIC = "play_music"

    /**
     * Play track success
     */
    const val PLAY_SUCCESS = "play_success"

    /**
     * Play track failure
     */
    const val PLAY_FAIL = "play_fail"

    const val SUBSCRIPTION = "subscription"

}
