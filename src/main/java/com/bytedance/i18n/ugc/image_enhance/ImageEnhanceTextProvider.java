/*
 * Exposes a text value as observable message data for an image enhance view to read.
 */
package com.bytedance.i18n.ugc.image_enhance;

import com.bytedance.i18n.ugc.common_model.message.MessageLiveData;

public interface ImageEnhanceTextProvider {
    MessageLiveData<String> getText();
}
