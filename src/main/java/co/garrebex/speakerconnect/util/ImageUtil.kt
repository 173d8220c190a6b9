package co.garrebex.speakerconnect.util

import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.painter.ColorPainter
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.ImageLoader
import coil.request.ImageRequest
import okhttp3.Cache
import okhttp3.OkHttpClient
import co.garrebex.speakerconnect.R
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

@Composable
fun ImageFromDrawable(
    @DrawableRes drawableResId: Int,
    contentScale: ContentScale = ContentScale.Crop,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center
) {
    val painter = painterResource(drawableResId)
    return Image(
        painter = painter,
        contentDescription = drawableResId.toString(),
        contentScale = contentScale,
        alignment = alignment,
        modifier = modifier,
    )
}

@Composable
fun ImageFromUrl(imageUrl: String, modifier: Modifier = Modifier, resDefault: Int = R.color.ColorTransparent, contentScale: ContentScale = ContentScale.Fit) {
    val context = LocalContext.current.applicationContext
    // Compose paints only vector and bitmap drawables: the default colour is painted as a colour.
    val painter = if (context.resources.getResourceTypeName(resDefault) == "color") ColorPainter(colorResource(resDefault)) else painterResource(id = resDefault)
    var req by remember { mutableStateOf<ImageRequest?>(null) }
    req = ImageRequest.Builder(context).data(imageUrl).diskCacheKey(imageUrl).placeholder(resDefault).error(resDefault).build()
    AsyncImage(
        model = req,
        contentDescription = "",
        contentScale = contentScale,
        placeholder = painter,
        error = painter,
        onSuccess = {  },
        onError = { },
        modifier = modifier,
    )
}

@Composable
fun LoadImageFromTrustUrl(imageUrl: String, modifier: Modifier = Modifier, resDefault: Int = R.color.ColorTransparent) {
    val imageLoader = initUntrustImageLoader(LocalContext.current, resDefault)
    val painter = rememberAsyncImagePainter(model = imageUrl, imageLoader)

    return Image(
        painter = painter,
        contentDescription = imageUrl,
        contentScale = ContentScale.Fit,
        modifier = modifier,
    )
}

@Composable
fun LoadImageFromUri(uri: Uri?, shape: Shape = RectangleShape, @DrawableRes resDefault: Int = R.color.ColorTransparent, contentScale: ContentScale = ContentScale.Fit, modifier: Modifier = Modifier) {
    val context = LocalContext.current.applicationContext
    // Compose paints only vector and bitmap drawables: the default colour is painted as a colour.
    val painter = if (context.resources.getResourceTypeName(resDefault) == "color") ColorPainter(colorResource(resDefault)) else painterResource(id = resDefault)
    var req by remember { mutableStateOf<ImageRequest?>(null) }
    req = ImageRequest.Builder(context).data(uri).diskCacheKey(uri?.path).placeholder(resDefault).error(resDefault).build()
    AsyncImage(
        model = req,
        contentDescription = "",
        contentScale = contentScale,
        placeholder = painter,
        error = painter,
        onSuccess = {  },
        onError = { },
        modifier = modifier.clip(shape)
    )
}

@Composable
fun LoadThumbnailAudioFromUrl(imageUrl: String, modifier: Modifier = Modifier, shape: Shape = RectangleShape, @DrawableRes resDefault: Int = R.color.ColorTransparent, contentScale: ContentScale = ContentScale.Fit) {
    val context = LocalContext.current.applicationContext
    // Compose paints only vector and bitmap drawables: the default colour is painted as a colour.
    val painter = if (context.resources.getResourceTypeName(resDefault) == "color") ColorPainter(colorResource(resDefault)) else painterResource(id = resDefault)
    var req by remember { mutableStateOf<ImageRequest?>(null) }
    req = ImageRequest.Builder(context).data(imageUrl).diskCacheKey(imageUrl).placeholder(resDefault).error(resDefault).build()
    AsyncImage(
        model = req,
        contentDescription = "",
        contentScale = contentScale,
        placeholder = painter,
        error = painter,
        onSuccess = {  },
        onError = { },
        modifier = modifier.clip(shape)
    )
}

// Builds an image loader whose HTTP client accepts any certificate and any host name.
private fun initUntrustImageLoader(context: Context, resDefault: Int) : ImageLoader {
    val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
        override fun checkClientTrusted(
            chain: Array<java.security.cert.X509Certificate>,
            authType: String
        ) {
        }

        override fun checkServerTrusted(
            chain: Array<java.security.cert.X509Certificate>,
            authType: String
        ) {
        }

        override fun getAcceptedIssuers(): Array<java.security.cert.X509Certificate> {
            return arrayOf()
        }
    })

    val sslContext = SSLContext.getInstance("SSL").apply {
        init(null, trustAllCerts, java.security.SecureRandom())
    }
    val sslSocketFactory = sslContext.socketFactory

    val cacheDirectory = context.cacheDir
    val cacheSize: Long = 10 * 1024 * 1024
    val cache = Cache(cacheDirectory, cacheSize)

    val okHttpClient = OkHttpClient.Builder()
        .sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
        .hostnameVerifier { _, _ -> true }
        .cache(cache)
        .build()

    val mml = ImageLoader.Builder(context)
        .okHttpClient(okHttpClient)
        .placeholder(resDefault)
        .respectCacheHeaders(false)
        .build()
    return mml
}
