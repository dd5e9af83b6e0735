package com.quabenor.badocrcamera.AD;

public class ADSDK {
    /** Base of the policy pages (private.html, server.html), shipped in the app's assets. */
    public static final String HOST = "file:///android_asset";
}
