package co.garrebex.mlsearchkit.yt5s.models

/**
 * The converter's address ([url]) and the request key it wants in the X-Requested-Key header.
 */
data class Yt5sInfo(val url: String, val key: String)
