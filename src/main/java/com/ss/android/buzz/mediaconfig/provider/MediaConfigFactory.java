/*
 * Supplies MediaConfigData objects; DefaultMediaConfigFactory builds a new one per call.
 */
package com.ss.android.buzz.mediaconfig.provider;

import com.ss.android.buzz.mediaconfig.model.MediaConfigData;

public interface MediaConfigFactory {

  MediaConfigData createMediaConfig();

}
