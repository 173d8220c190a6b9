/*
 * Sealed base type that PersonalViewModel uses as its action type parameter.
 */
package co.garrebex.speakerconnect.ui.features.search.personal

sealed class PersonalAction
