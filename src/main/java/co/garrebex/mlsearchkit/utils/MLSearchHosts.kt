package co.garrebex.mlsearchkit.utils

/**
 * Base URLs of the web services the kits call. Each service is named by its host; [server], when
 * set (system property `mlsearchkit.server`, or assigned), serves every host as `<server>/<host>`,
 * so runs and tests point the kits at a server on this machine.
 */
object MLSearchHosts {
    var server: String? = System.getProperty("mlsearchkit.server")

    fun base(host: String): String = server?.let { "${it.trimEnd('/')}/$host" } ?: "https://$host"
}
