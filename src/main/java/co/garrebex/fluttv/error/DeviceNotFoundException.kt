/*
 * Exception for a device not found; the caller supplies the message.
 */
package co.garrebex.fluttv.error

class DeviceNotFoundException(message: String) : Exception(message)
