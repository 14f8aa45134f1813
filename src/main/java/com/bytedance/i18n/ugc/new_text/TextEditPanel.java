/*
 * Commands for driving the text edit panel. They apply normal, template or plain text edits, read
 * the selected index and update the text. They also reset the panel and hide it.
 */
package com.bytedance.i18n.ugc.new_text;

import com.bytedance.i18n.ugc.new_text.model.NormalEditParam;
import com.bytedance.i18n.ugc.new_text.model.TemplateEditParam;
import com.bytedance.i18n.ugc.new_text.model.TextEditParam;

public interface TextEditPanel {

  /**
   * 应用普通文本编辑
   */
  void applyNormalEdit(NormalEditParam param, boolean noNeedUpdateViewPager);

  /**
   * 应用模版文本编辑
   */
  void applyTemplateEdit(TemplateEditParam param);

  /**
   * 应用文本编辑
   */
  void applyTextEdit(TextEditParam param);

  /**
   * 获取当前的index
   */
  int getSelectedIndex();

  /**
   * 重置编辑面板
   */
  void reset();

  /**
   * 更新文本
   */
  void updateText(String textResult);

  /**
   * 关闭编辑面板
   */
  void hide();
}
