/*
 * Maps a loaded native ad to AdContents, returning null when ad is null; missing text fields
 * become empty strings and each image is copied into AdImage.
 */
package co.garrebex.mladkit.component

import co.garrebex.mladkit.manager.CNativeAd

fun CNativeAd.toAdContents(): AdContents? = ad?.run {
    AdContents(
        headline ?: "",
        body ?: "",
        icon?.run { AdImage(uri, drawable, scale) },
        starRating,
        advertiser ?: "",
        callToAction ?: "",
        price ?: "",
        store ?: "",
        images.map {
            AdImage(
                uri = it.uri,
                drawable = it.drawable,
                scale = it.scale,
            )
        },
    )
}
