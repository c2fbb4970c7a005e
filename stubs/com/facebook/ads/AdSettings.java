/* Stand-in of the Facebook Audience Network ad SDK (com.facebook.android:audience-network-sdk), an ad service that
 * is not served: only the member the app calls. */
package com.facebook.ads;

public final class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options != null ? options.clone() : new String[0];
    }
}
