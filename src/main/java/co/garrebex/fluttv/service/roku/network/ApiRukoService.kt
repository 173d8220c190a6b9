/*
 * Builds one Retrofit instance for a given base URL and hands out RokuClient proxies from it.
 * configService must run before getRokuClient, because retrofitWithRetry is lateinit and reading
 * it earlier throws UninitializedPropertyAccessException. A failure during configuration is only
 * logged and leaves the field as it was. The companion instance lets callers configure once and
 * reuse the same service.
 */
package co.garrebex.fluttv.service.roku.network

import android.util.Log
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiRukoService : CoreApiService {
    private lateinit var retrofitWithRetry: Retrofit

    override fun configService(baseUrl: String) {
        try {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            val httpClient = OkHttpClient.Builder()
            // Rebuilds each request with a copy of its own headers, so it goes out with the
            // headers it already had.
            httpClient.addInterceptor {
                val original = it.request()
                val requestBuilder = original.headers.newBuilder().build()
                val request = original.newBuilder().headers(requestBuilder).build()
                it.proceed(request)
            }
            // Both timeouts are two seconds, so an unreachable device fails quickly.
            httpClient.connectTimeout(2000, TimeUnit.MILLISECONDS)
            httpClient.readTimeout(2000, TimeUnit.MILLISECONDS)
            // BODY level logs the full bodies of requests and responses.
            httpClient.addInterceptor(logging)

            val client = httpClient.build()

            // Retrofit throws if baseUrl is not a valid HTTP URL or its path does not end in '/';
            // the catch below only logs this.
            retrofitWithRetry = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .client(client)
                .build()
        } catch (e: Exception) {
            Log.d("Error", e.message.toString())
        }
    }

    fun getRokuClient(): RokuClient {
        return retrofitWithRetry.create(RokuClient::class.java)
    }

    companion object {
        var instance: ApiRukoService = ApiRukoService()
    }
}
