/*
 * Publishes text editor events as MessageLiveData streams, with one stream for each event kind,
 * plus an isEditing flag for the current state. Observers subscribe only to the streams they need.
 * The dismiss and confirm events carry only Unit, while the others carry a payload such as a
 * template item, a text result, a font or an index.
 */
package com.bytedance.i18n.ugc.new_text;

import com.bytedance.i18n.ugc.common_model.message.MessageLiveData;
import com.bytedance.i18n.ugc.new_text.model.FontBean;
import com.bytedance.i18n.ugc.new_text.model.NormalTextResult;
import com.bytedance.i18n.ugc.new_text.model.TemplateEditParam;
import com.bytedance.i18n.ugc.new_text.model.TemplateItem;
import com.bytedance.i18n.ugc.new_text.model.TemplateTextResult;

import kotlin.Unit;

public interface NewTextEventSource {

  MessageLiveData<Unit> getDismissEvent();

  MessageLiveData<TemplateItem> getTextEditEvent();

  MessageLiveData<NormalTextResult> getTextChangeEvent();

  MessageLiveData<TemplateEditParam> getTemplateEditEvent();

  MessageLiveData<Unit> getConfirmEvent();

  MessageLiveData<FontBean> getErrorEvent();

  MessageLiveData<TemplateTextResult> getNormalEditEvent();

  MessageLiveData<Integer> getIndexEvent();

  boolean isEditing();
}
