/*
 * Template effect kinds, each with a fixed int value running from 0 to 4 in declaration order.
 */
package com.bytedance.i18n.ugc.mv;

public enum TemplateEffectType {
    MV_TEMPLATE(0),
    CAPCUT_TEMPLATE(1),
    TEMPLATE(2),
    CAPCUT_TOOL(3),
    AI_DRAWING(4);

    public final int value;

    public final int getValue() {
        return this.value;
    }

    private TemplateEffectType(int value) {
        this.value = value;
    }
}
