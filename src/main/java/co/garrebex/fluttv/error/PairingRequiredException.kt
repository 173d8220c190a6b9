/*
 * Exception type with no message or cause, for required pairing.
 */
package co.garrebex.fluttv.error

class PairingRequiredException : Exception()
