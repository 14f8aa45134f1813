package com.ss.android.buzz.section.head.warning;

import com.ss.android.buzz.isMediaVisible;

/**
 * Declares nothing beyond what it inherits from isMediaVisible.
 */
public interface WarningHolder {
    public interface WarningHolderContract extends isMediaVisible {

    }
}
