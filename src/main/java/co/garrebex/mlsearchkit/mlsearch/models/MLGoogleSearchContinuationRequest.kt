package co.garrebex.mlsearchkit.mlsearch.models

import kotlinx.serialization.json.JsonElement

/**
 * The request for the next page of a search: [requestURL] (with [joinParams] appended by
 * `MLGoogleSearch.search`) is posted [jsonParams] as its JSON body.
 */
data class MLGoogleSearchContinuationRequest(
    val type: MLGoogleSearchType,
    val requestURL: String,
    var joinParams: String,
    val jsonParams: HashMap<String, JsonElement>?,
    val token: String?
)
