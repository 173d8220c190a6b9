// Stand-in for youtubedl-android's VideoInfo: the fields of youtube-dl's JSON that the app reads.
package com.yausername.youtubedl_android.mapper;

import java.util.ArrayList;

/**
 * Gson fills these fields by name, and keys absent from the JSON leave null or 0.
 */
public class VideoInfo {
    private String id;
    private String title;
    private String url;
    private String thumbnail;
    private String uploader;
    private int duration;
    private ArrayList<VideoThumbnail> thumbnails;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getThumbnail() { return thumbnail; }
    public String getUploader() { return uploader; }
    public int getDuration() { return duration; }
    public ArrayList<VideoThumbnail> getThumbnails() { return thumbnails; }
}
