/*
 * After the base class applies its own source handling, reads the launching intent's "from" extra
 * and sets the top bar's visibility to 4 for sources 1, 4 and any other value except 2 and 3. A
 * missing extra yields -1 and leaves the bar alone.
 */
package com.ss.android.application.app.browser;

import android.content.Intent;

import com.ss.android.uilib.utils.DimensionUtils;

public class MiscBrowserActivity extends BrowserActivity {

    public int fromSource;

    @Override
    public void applyFromSource() {
        super.applyFromSource();
        Intent intent = getIntent();
        if (intent != null) {
            // Stored in a public field so the value stays readable after this method; -1 means the
            // intent carried no "from" extra.
            fromSource = intent.getIntExtra("from", -1);
            if (fromSource != -1) {
                switch (fromSource) {
                    case 1:
                        DimensionUtils.setVisibility(topBar, 4);
                        break;
                    case 2:
                    case 3:
                        // these sources leave the top bar as it is
                        break;
                    case 4:
                        DimensionUtils.setVisibility(topBar, 4);
                        break;
                    default:
                        DimensionUtils.setVisibility(topBar, 4);
                }
            }
        }
    }

}
