/*
 * Configuration type for UGC detail cards; it adds no members and passes locale, category,
 * lifecycle owner, optional fragment and optional user map unchanged to FeedCardBase.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class UgcDetailPresenterConfig(
    locale: Locale,
    category: String,
    lifecycleOwner: LifecycleOwner,
    fragment: BasePageFragment?,
    saleCardUserModel: Map<String, Any>?
) : FeedCardBase(
    locale,
    category,
    lifecycleOwner,
    fragment,
    saleCardUserModel
)
