package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** Stand-in for the StartApp banner: a plain View, as there is no ad server here. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
