/*
 * LinkStyle bound through ServiceBinding with the label "More Info" and a limit of 9, which is
 * that label's exact length. isEnabled keeps its default value of true.
 */
package com.ss.android.uilib.textview;

import com.bytedance.i18n.di.ServiceBinding;

@ServiceBinding(service = LinkStyle.class)
public final class MoreInfoStyle implements LinkStyle {
    @Override
    public String getLabel() {
        return "More Info";
    }

    @Override
    public int getLimit() {
        return 9;
    }
}
