/*
 * Exception type with no message or cause, for opening channels.
 */
package co.garrebex.fluttv.error

class ChannelOpenException : Exception()
