/*
 * Bound through ServiceBinding to f, it returns three fixed lists: a() the shared
 * ReusableViewClasses list, b() four package names as strings, and c() an empty class list.
 */
package com.ss.android.buzz.viewcheck;

import com.bytedance.i18n.android.feed.view.check.f;

import java.util.List;

import kotlin.collections.CollectionsKt;

@com.bytedance.i18n.di.ServiceBinding(f.class)
public final class BuzzViewCheckConfig
  implements f
{
  @Override
  public List<Class<?>> a()
  {
    return (List)ReusableViewClasses.getViewClasses();
  }
  
  @Override
  public List<String> b()
  {
    return CollectionsKt.listOf(new String[] { "com.ss.android.buzz.podcast", "com.ss.android.buzz.recommenduser.view", "com.bytedance.i18n.ugc.entrance.impl.card.view", "com.ss.android.uilib.pager2recycler" });
  }
  
  @Override
  public List<Class<?>> c()
  {
    return CollectionsKt.emptyList();
  }
}
