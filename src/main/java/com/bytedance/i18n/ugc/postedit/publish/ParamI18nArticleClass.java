/*
 * Two article classes, each bound to a fixed string code: TextWithBg carries "canvas" and Slide
 * carries "slide".
 */
package com.bytedance.i18n.ugc.postedit.publish;

public enum ParamI18nArticleClass {
    TextWithBg("canvas"),
    Slide("slide");

    public final String getCode() {
        return code;
    }

    public final String code;

    ParamI18nArticleClass(String code) {
        this.code = code;
    }
}
