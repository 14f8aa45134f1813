package com.ss.android.framework.page;

import android.os.Bundle;

import com.bytedance.i18n.business.framework.legacy.service.locale.LocaleService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.framework.statistic.fragment.FragmentStatisticsProvider;
import com.ss.android.uilib.base.page.AbsFragment;

public abstract class ArticleAbsFragment extends AbsFragment implements FragmentStatisticsProvider {

    @Override
    public void e(Bundle bundle) {
        super.e(bundle);
    }

    @Override
    public void T() {
        super.T();
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        // Defaults is_fullscreen to 0 only when no earlier value exists, so a value already set is
        // kept.
        if (statisticHelper.getParam("is_fullscreen") == null) {
            statisticHelper.putParam("is_fullscreen", 0);
        }
    }

    @Override
    public void R() {
        super.R();

        // The locale is applied only when u() returns non-null.
        if (u() != null) {
            ServiceLocator.getService(LocaleService.class)
                    .applyLocale(u());
        }
    }
}
