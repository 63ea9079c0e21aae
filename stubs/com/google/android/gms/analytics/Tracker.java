// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics).
// send keeps each hit (the builder's map, plus "screen" when a screen name is set) in memory; nothing is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        hits.add(hit);
    }

    public String getTrackingId() {
        return trackingId;
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
