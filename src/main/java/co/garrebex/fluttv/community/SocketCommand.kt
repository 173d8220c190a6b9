package co.garrebex.fluttv.community

/** Remote keys sent to a Samsung TV over its remote-control websocket. */
enum class SocketCommand {
    KEY_POWER,
    KEY_PLAY,
    KEY_PAUSE,
}
