package com.ss.android.buzz.viewcheck;

import com.bytedance.i18n.sdk.core.view_preloader.reuse.check.b;

import java.util.List;

/**
 * Only b() supplies a list of its own. Every other method passes this to b.a_2.
 */
@com.bytedance.i18n.d.b(a = b.class)
public final class BuzzReuseCheckConfig
  implements b
{
  @Override
  public List<String> a()
  {
    return b.a_2.g(this);
  }
  
  /**
   * This is the same shared list that BuzzViewCheckConfig.a() returns. The raw cast widens its
   * element type.
   */
  @Override
  public List<Class<?>> b()
  {
    return (List)ReusableViewClasses.getViewClasses();
  }
  
  @Override
  public List<Class<?>> c()
  {
    return b.a_2.a(this);
  }
  
  @Override
  public List<String> d()
  {
    return b.a_2.b(this);
  }
  
  @Override
  public List<Class<?>> e()
  {
    return b.a_2.c(this);
  }
  
  @Override
  public List<String> f()
  {
    return b.a_2.d(this);
  }
  
  @Override
  public List<Class<?>> g()
  {
    return b.a_2.e(this);
  }
  
  @Override
  public List<String> h()
  {
    return b.a_2.f(this);
  }
}
