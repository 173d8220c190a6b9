/*
 * Maps commands to Roku key names. PLAY, PAUSE and PLAY_PAUSE all send "Play", so the device
 * decides the effect, not the command. NEXT and SEEK_FORWARD share "Fwd", and PREVIOUS and
 * SEEK_BACKWARD share "Rev".
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Command

/** The ECP key name Roku expects for a remote command; commands without one send their own cmd. */
fun Command.getRokuKey(): String = when (this) {
    Command.OK -> "Select"
    Command.UP -> "Up"
    Command.DOWN -> "Down"
    Command.LEFT -> "Left"
    Command.RIGHT -> "Right"
    Command.CH_UP -> "ChannelUp"
    Command.CH_DOWN -> "ChannelDown"
    Command.BACK -> "Back"
    Command.HOME -> "Home"
    Command.PLAY_PAUSE, Command.PLAY, Command.PAUSE -> "Play"
    Command.NEXT, Command.SEEK_FORWARD -> "Fwd"
    Command.PREVIOUS, Command.SEEK_BACKWARD -> "Rev"
    Command.DELETE -> "Backspace"
    Command.KEY_NUMBER_0 -> "Lit_0"
    Command.KEY_NUMBER_1 -> "Lit_1"
    Command.KEY_NUMBER_2 -> "Lit_2"
    Command.KEY_NUMBER_3 -> "Lit_3"
    Command.KEY_NUMBER_4 -> "Lit_4"
    Command.KEY_NUMBER_5 -> "Lit_5"
    Command.KEY_NUMBER_6 -> "Lit_6"
    Command.KEY_NUMBER_7 -> "Lit_7"
    Command.KEY_NUMBER_8 -> "Lit_8"
    Command.KEY_NUMBER_9 -> "Lit_9"
    else -> cmd
}
