/*
 * Pairs a connection error code with an optional untyped payload.
 */
package co.garrebex.fluttv.service

data class Result(val code: ConnectionErrorCode, val data: Any?)
