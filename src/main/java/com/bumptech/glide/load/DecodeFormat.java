/*
 * Lists three decoding formats; the ARGB variant that disallows hardware is deprecated.
 */
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    @Deprecated
    PREFER_ARGB_8888_DISALLOW_HARDWARE,
    PREFER_RGB_565;
}
