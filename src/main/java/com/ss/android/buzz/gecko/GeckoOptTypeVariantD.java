/*
 * Holds no fields, and each method returns a constant: a() the boxed 0, b() and c() true, and
 * getOptionZero through getOptionThree the ints 0 through 3.
 */
package com.ss.android.buzz.gecko;

public final class GeckoOptTypeVariantD
  extends com.bytedance.dataplatform.e<Integer>
{
  public Integer a()
  {
    return Integer.valueOf(0);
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
