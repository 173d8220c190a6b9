/*
 * Exception type with no message or cause, for failed connections.
 */
package co.garrebex.fluttv.error

class ConnectFailedException : Exception()
