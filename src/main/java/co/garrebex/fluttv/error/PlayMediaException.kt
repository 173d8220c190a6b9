/*
 * Exception type with no message or cause, for media playback.
 */
package co.garrebex.fluttv.error

class PlayMediaException : Exception()
