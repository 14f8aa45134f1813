/*
 * Three text editing modes: simple, rich and forced simple.
 */
package com.bytedance.i18n.ugc.postedit.words.ui;

public enum UgcWordEditStatus {
    SimpleText, RichText, ForceSimpleText;  //ForceSimpleText 表示从排版模式中切换过来的简单文本

    private UgcWordEditStatus() {
    }
}
