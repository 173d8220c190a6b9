package co.garrebex.mlsearchkit.mlsearch.models

import co.garrebex.mlsearchkit.utils.MLSearchHosts
import java.net.URLEncoder

/**
 * What a search looks for: each type builds the page address for a keyword ([buildQuery]) and
 * carries the JavaScript ([funcCode]) whose function [funcName] turns that page into
 * `{data: [...], continuation: {...}}` JSON for `MLGoogleSearch.parse`. Only YOUTUBE and
 * SOUND_CLOUD have a parser; LINKS_YOUTUBE is refused before any page is loaded.
 */
enum class MLGoogleSearchType {
    IMAGE,
    YOUTUBE,
    YOUTUBE_TRENDING,
    SOUND_CLOUD,
    LINKS_YOUTUBE;

    fun buildQuery(keyword: String): String {
        val query = URLEncoder.encode(keyword, "UTF-8")
        return when (this) {
            IMAGE -> "${MLSearchHosts.base("www.google.com")}/search?tbm=isch&q=$query"
            YOUTUBE, LINKS_YOUTUBE -> "${MLSearchHosts.base("m.youtube.com")}/results?search_query=$query"
            YOUTUBE_TRENDING -> "${MLSearchHosts.base("m.youtube.com")}/feed/trending"
            SOUND_CLOUD -> "${MLSearchHosts.base("soundcloud.com")}/search/sounds?q=$query"
        }
    }

    val funcName: String
        get() = when (this) {
            YOUTUBE -> "parseYoutube"
            SOUND_CLOUD -> "parseSoundCloud"
            else -> "parse"
        }

    val funcCode: String
        get() = when (this) {
            YOUTUBE -> youtubeParser.replace("BASE_URL", MLSearchHosts.base("m.youtube.com"))
            SOUND_CLOUD -> soundCloudParser.replace("BASE_URL", MLSearchHosts.base("soundcloud.com"))
            else -> ""
        }
}

/**
 * The results page holds its data as `var ytInitialData = {...};` and the API key and client
 * version in `ytcfg`. The next page is asked from the search API with the continuation token.
 */
private val youtubeParser = """
function runsText(value) {
    if (!value || !value.runs) return "";
    return value.runs.map(function (run) { return run.text; }).join("");
}
function parseYoutube(html, type) {
    var initial = /var ytInitialData = (\{.*?\});<\/script>/.exec(html);
    if (!initial) throw new Error("No ytInitialData");
    var data = JSON.parse(initial[1]);
    var key = /"INNERTUBE_API_KEY":"(.*?)"/.exec(html);
    var version = /"INNERTUBE_CLIENT_VERSION":"(.*?)"/.exec(html);
    var results = [];
    var token = null;
    data.contents.sectionListRenderer.contents.forEach(function (section) {
        if (section.itemSectionRenderer) {
            section.itemSectionRenderer.contents.forEach(function (item) {
                var video = item.videoWithContextRenderer;
                if (!video) return;
                var thumbnails = video.thumbnail.thumbnails;
                var watch = "https://www.youtube.com/watch?v=" + video.videoId;
                results.push({
                    id: video.videoId,
                    thumbnail: thumbnails[thumbnails.length - 1].url,
                    url: watch,
                    site: watch,
                    title: runsText(video.headline),
                    channel: runsText(video.shortBylineText),
                    duration: runsText(video.lengthText),
                    isLive: !video.lengthText
                });
            });
        }
        if (section.continuationItemRenderer) {
            token = section.continuationItemRenderer.continuationEndpoint.continuationCommand.token;
        }
    });
    var output = {data: results};
    if (token && key) {
        output.continuation = {
            requestURL: "BASE_URL/youtubei/v1/search?key=" + key[1],
            joinParams: "",
            jsonParams: {
                context: {client: {clientName: "MWEB", clientVersion: version ? version[1] : ""}},
                continuation: token
            },
            token: token
        };
    }
    return JSON.stringify(output);
}
"""

/**
 * The search page lists each sound as an `<li class="sound">` with its link, title, artist,
 * artwork and duration.
 */
private val soundCloudParser = """
function unescapeHtml(text) {
    return text.replace(/&quot;/g, '"').replace(/&#39;/g, "'").replace(/&lt;/g, "<")
        .replace(/&gt;/g, ">").replace(/&amp;/g, "&");
}
function parseSoundCloud(html, type) {
    var results = [];
    var pattern = /<li class="sound"[^>]*>([\s\S]*?)<\/li>/g;
    var match;
    while ((match = pattern.exec(html)) !== null) {
        var item = match[1];
        var link = /<h2><a href="([^"]*)">([\s\S]*?)<\/a><\/h2>/.exec(item);
        if (!link) continue;
        var artist = /<a class="artist"[^>]*>([\s\S]*?)<\/a>/.exec(item);
        var image = /<img src="([^"]*)"/.exec(item);
        var duration = /<time>([^<]*)<\/time>/.exec(item);
        results.push({
            id: "BASE_URL" + link[1],
            thumbnail: image ? image[1] : "",
            url: image ? image[1] : "",
            site: "BASE_URL" + link[1],
            title: unescapeHtml(link[2]),
            channel: artist ? unescapeHtml(artist[1]) : "",
            duration: duration ? duration[1] : "",
            isLive: false
        });
    }
    return JSON.stringify({data: results});
}
"""
