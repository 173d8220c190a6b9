/*
 * Describes the device's HTTP endpoints as Retrofit suspend functions, each returning the raw
 * response body so callers parse it themselves. The GET calls read the apps, the media player, the
 * active app and device info. The POST calls launch or install by id and send input as query
 * parameters.
 */
package co.garrebex.fluttv.service.roku.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface RokuClient {
    /**
     * Each path starts with a slash, so it resolves from the host root and drops any path given in
     * the base URL.
     */
    @GET("/query/apps")
    suspend fun queryApps(): Response<ResponseBody>?

    @POST("/launch/{id}")
    suspend fun launchApp(@Path("id") id: String): Response<ResponseBody>?

    @POST("/install/{id}")
    suspend fun install(@Path("id") id: String): Response<ResponseBody>?

    @POST("/input")
    suspend fun input(@QueryMap queries: Map<String, String>): Response<ResponseBody>?

    @GET("/query/media-player")
    suspend fun queryMediaPlayer(): Response<ResponseBody>?

    @GET("/query/active-app")
    suspend fun queryActiveApps(): Response<ResponseBody>?

    @GET("/query/device-info")
    suspend fun queryDeviceInfo(): Response<ResponseBody>?
}
