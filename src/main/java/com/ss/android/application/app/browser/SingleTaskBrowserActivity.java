/*
 * Browser activity that sets its window title from the inherited titleText once the base
 * onCreate() has run.
 */
package com.ss.android.application.app.browser;

import android.os.Bundle;

public class SingleTaskBrowserActivity extends BrowserActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleText);
    }
}
