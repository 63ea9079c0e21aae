package com.quamerel.cricplex;

/**
 * Holds compile-time constants read by other classes; changing a value requires recompiling every
 * class that uses it.
 */
public class Config {
    /**
     * YouTube video id
     */
    public static final String YOUTUBE_VIDEO_CODE = "JRffY07UllI";

    /**
     * YouTube Android Player API key
     */
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
