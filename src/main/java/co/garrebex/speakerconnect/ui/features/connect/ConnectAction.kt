/*
 * Sealed root for actions given to the connect view model; it declares no cases.
 */
package co.garrebex.speakerconnect.ui.features.connect

sealed class ConnectAction
