/*
 * Declares an empty public class with no fields or methods.
 */
package com.bytedance.lego.init.generate;

public class PeriodTaskCollector__im_impl {
}
