/*
 * Link between text editing and its host: applyRect passes a Rect, getTextMessage exposes edited
 * TextEditModel values as MessageLiveData, and setData supplies color, background and typeface
 * lists.
 */
package com.bytedance.i18n.ugc.text;

import android.graphics.Rect;

import com.bytedance.i18n.ugc.common_model.message.MessageLiveData;
import com.bytedance.i18n.ugc.common_model.text.BackgroundResource;
import com.bytedance.i18n.ugc.common_model.text.ResourceTypefaceBean;
import com.bytedance.i18n.ugc.common_model.text.TextEditModel;

import java.util.List;

public interface TextEditCallback {
    void applyRect(Rect rect);

    MessageLiveData<TextEditModel> getTextMessage();

    void setData(List<String> colors, List<BackgroundResource> backgrounds, List<String> typefaceNames, List<ResourceTypefaceBean> typefaces);
}
