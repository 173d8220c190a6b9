/*
 * Declares the single setup step a network service needs: configuring itself for a base URL.
 */
package co.garrebex.fluttv.service.roku.network

interface CoreApiService {
    fun configService(baseUrl: String)
}
