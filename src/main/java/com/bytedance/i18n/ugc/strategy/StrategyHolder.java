package com.bytedance.i18n.ugc.strategy;

/**
 * Has no fields or methods beyond the shared instance below.
 */
public final class StrategyHolder {
    public static final StrategyHolder instance = new StrategyHolder();
}
