/*
 * Holds one hashed device id string for consent form setup.
 */
package co.garrebex.mladkit_core.utils

data class ConsentFormConfiguration(
    val deviceHashedId : String
)
