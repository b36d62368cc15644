package com.brinotia.feed.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every screen: a subclass gives its layout and its title.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setTitle(getTitleText());
    }

    public abstract int getLayoutId();

    public abstract String getTitleText();
}
