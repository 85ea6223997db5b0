// Stand-in for the Google Mobile Ads native templates class NativeTemplateStyle, written for this project (no network).
package com.google.android.ads.nativetemplates;

/** The default style; no style fields are used here. */
public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
