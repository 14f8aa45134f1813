/*
 * Supplies the rule lists for the preload reuse check through the PreloadCheckRules service
 * binding, and its included classes are the same ReusableViewClasses list that
 * BuzzViewCheckConfig.a() returns.
 */
package com.ss.android.buzz.viewcheck;

import com.bytedance.i18n.sdk.core.view_preloader.reuse.check.PreloadCheckRules;

import java.util.List;

/**
 * Only getIncludedClasses() supplies a list of its own. Every other method passes this to
 * PreloadCheckRules.Defaults.
 */
@com.bytedance.i18n.di.ServiceBinding(PreloadCheckRules.class)
public final class BuzzReuseCheckConfig
  implements PreloadCheckRules
{
  @Override
  public List<String> getPackagePrefixes()
  {
    return PreloadCheckRules.Defaults.defaultIgnoredNames(this);
  }
  
  @Override
  public List<Class<?>> getIncludedClasses()
  {
    // The raw cast only changes the static type from List<Class<? extends View>> to
    // List<Class<?>>, and no copy is made, so callers get the very object held in VIEW_CLASSES.
    return (List)ReusableViewClasses.getViewClasses();
  }
  
  @Override
  public List<Class<?>> getExcludedClasses()
  {
    // Nothing is cached here, and each call goes to the Defaults helper again.
    return PreloadCheckRules.Defaults.defaultExcludedClasses(this);
  }
  
  @Override
  public List<String> getExcludedNames()
  {
    return PreloadCheckRules.Defaults.defaultExcludedNames(this);
  }
  
  @Override
  public List<Class<?>> getSkippedClasses()
  {
    return PreloadCheckRules.Defaults.defaultSkippedClasses(this);
  }
  
  @Override
  public List<String> getSkippedNames()
  {
    return PreloadCheckRules.Defaults.defaultSkippedNames(this);
  }
  
  @Override
  public List<Class<?>> getTrackedClasses()
  {
    return PreloadCheckRules.Defaults.defaultTrackedClasses(this);
  }
  
  @Override
  public List<String> getTrackedNames()
  {
    return PreloadCheckRules.Defaults.defaultTrackedNames(this);
  }
}
