package com.health.aimanager.manager.videomanager;

/**
 * A video file of a VideoGroupItem; the save dialog copies it from its url.
 */
public class VideoFileItem {
    public String url;

    public String getUrl() {
        return url;
    }
}
