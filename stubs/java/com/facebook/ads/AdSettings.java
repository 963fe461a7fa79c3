// Plain stand-in for the Facebook Audience Network SDK (not rebuilt): test devices are not used.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
