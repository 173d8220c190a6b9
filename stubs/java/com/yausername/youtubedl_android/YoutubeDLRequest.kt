// Stand-in for youtubedl-android's YoutubeDLRequest: a URL and the command-line options for it. Only
// the members the app calls.
package com.yausername.youtubedl_android

class YoutubeDLRequest(private val url: String) {
    private val options = mutableListOf<String>()

    fun addOption(option: String, argument: String): YoutubeDLRequest {
        options.add(option)
        options.add(argument)
        return this
    }

    fun addOption(option: String): YoutubeDLRequest {
        options.add(option)
        return this
    }

    fun buildCommand(): List<String> = options + url
}
