// Stand-in for the Google Mobile Ads native templates class TemplateView, written for this project (no network).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** TemplateView: shows a native ad's headline; a click stands for a click-through that returns. */
public class TemplateView extends FrameLayout {

    private TextView headlineView;
    private NativeTemplateStyle styles;

    public TemplateView(Context context) {
        super(context);
        init(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        headlineView = new TextView(context);
        addView(headlineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The style is kept but changes nothing here. */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /** Shows the ad's headline; clicking the view then reports a click-through to the ad. */
    public void setNativeAd(d.d.b.c.b.l0.b nativeAd) {
        if (nativeAd == null) {
            headlineView.setText("");
            setOnClickListener(null);
            headlineView.setOnClickListener(null);
            setClickable(false);
            headlineView.setClickable(false);
            return;
        }
        headlineView.setText(nativeAd.getHeadline());
        View.OnClickListener clickThrough = v -> nativeAd.performClick();
        setOnClickListener(clickThrough);
        headlineView.setOnClickListener(clickThrough);
    }
}
