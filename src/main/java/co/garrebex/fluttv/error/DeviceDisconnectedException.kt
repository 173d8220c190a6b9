/*
 * Exception type with no message or cause, for device disconnection.
 */
package co.garrebex.fluttv.error

class DeviceDisconnectedException : Exception()
