package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** Stand-in for the StartApp banner: a plain View that measures to no size, as there is no ad server here. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }

    /** No ad is ever filled here, so the view takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
