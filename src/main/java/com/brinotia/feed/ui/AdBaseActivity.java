/*
 * Adds ad loading to BaseActivity. initAd creates a p bound to this screen, registers the screen
 * as its listener and passes it the absolute URL of Constant.AD_VAST_URL, after which one of the
 * two a callbacks runs.
 */
package com.brinotia.feed.ui;

import android.util.Log;

import com.adsmogo.interstitial.video.a.i;
import com.adsmogo.interstitial.video.a.o;
import com.adsmogo.interstitial.video.a.p;
import com.adsmogo.interstitial.video.a.s;
import com.brinotia.feed.http.LauncherHttp;
import com.brinotia.feed.util.Constant;

/**
 * A screen that loads a video ad; the loaded ad is kept in ad.
 */
public abstract class AdBaseActivity extends BaseActivity implements o {

    protected s ad;

    protected void initAd() {
        p loader = new p(this);
        loader.a(this);
        loader.a(LauncherHttp.getAbsoluteUrl(Constant.AD_VAST_URL));
    }

    @Override
    public void a(s result) {
        // ad stays null until this callback runs; the other callback only logs and leaves ad
        // unchanged.
        ad = result;
    }

    @Override
    public void a(i event) {
        Log.e("AdBaseActivity", "ad load failed");
    }
}
