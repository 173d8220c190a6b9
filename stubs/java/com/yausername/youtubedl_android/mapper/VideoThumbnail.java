// Stand-in for youtubedl-android's VideoThumbnail: one thumbnail of youtube-dl's JSON.
package com.yausername.youtubedl_android.mapper;

public class VideoThumbnail {
    private String url;

    public String getUrl() { return url; }
}
