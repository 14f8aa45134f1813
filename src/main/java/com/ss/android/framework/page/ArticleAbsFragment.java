/*
 * Base fragment that seeds the is_fullscreen statistics parameter when it is created and
 * re-applies the app locale each time it resumes.
 */
package com.ss.android.framework.page;

import android.os.Bundle;

import com.bytedance.i18n.business.framework.legacy.service.locale.LocaleService;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.framework.statistic.event.FragmentStatisticsProvider;
import com.ss.android.uilib.base.page.AbsFragment;

public abstract class ArticleAbsFragment extends AbsFragment implements FragmentStatisticsProvider {

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A 0 is filled in only when no value exists yet, so any value placed earlier is kept.
        if (statisticHelper.getParam("is_fullscreen") == null) {
            statisticHelper.putParam("is_fullscreen", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The locale is applied only when getContext() returns non-null.
        if (getContext() != null) {
            ServiceLocator.getService(LocaleService.class)
                    .applyLocale(getContext());
        }
    }
}
