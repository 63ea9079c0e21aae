// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served in the API the app calls.
// initialize only records the app id it was given; no SDK starts and nothing goes over the network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static String getAppId() {
        return appId;
    }
}
