/*
 * Exception type with no message or cause, for channel listing.
 */
package co.garrebex.fluttv.error

class ChannelListException : Exception()
