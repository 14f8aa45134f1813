/*
 * Like the other option-type variants, a() returns 0 and b() and c() return true, but this one
 * adds a second set of getters.
 */
package com.ss.android.buzz.gecko;

public final class GeckoOptTypeVariantF
  extends com.bytedance.dataplatform.e<Integer>
{
  public Integer a()
  {
    return Integer.valueOf(0);
  }
  
  /**
   * The extra getters return 1, 3, 2 and 0 exactly as the plain getOption methods do, so the two
   * sets are equal value for value.
   */
  public final int getExtraOptionOne()
  {
    return 1;
  }
  
  public final int getExtraOptionThree()
  {
    return 3;
  }
  
  public final int getExtraOptionTwo()
  {
    return 2;
  }
  
  public final int getExtraOptionZero()
  {
    return 0;
  }
  
  public final int getOptionOne()
  {
    return 1;
  }
  
  public final int getOptionThree()
  {
    return 3;
  }
  
  public final int getOptionTwo()
  {
    return 2;
  }
  
  public final int getOptionZero()
  {
    return 0;
  }
  
  @Override
  public boolean b()
  {
    return true;
  }
  
  @Override
  public boolean c()
  {
    return true;
  }
}
