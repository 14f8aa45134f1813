package com.bytedance.i18n.ugc.strategy;

import android.os.Parcelable;

import com.bytedance.i18n.di.ClassRegistry;

import java.util.Iterator;

/**
 * Finds the next step of a flow by the class name that the flow was started with.
 */
public final class StrategyHolder {
    public static final StrategyHolder instance = new StrategyHolder();

    /**
     * The registered strategy whose class has the name given; GetResultStrategy hands the result
     * back to whoever started the flow. An unknown name throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> NextStrategy<T> findNextStrategy(String className) {
        if (GetResultStrategy.class.getName().equals(className)) {
            return new GetResultStrategy<T>() {
            };
        }
        Iterator<NextStrategy> strategies = ClassRegistry.getAll(NextStrategy.class, 10, 29);
        while (strategies.hasNext()) {
            NextStrategy strategy = strategies.next();
            if (strategy.getClass().getName().equals(className)) {
                return strategy;
            }
        }
        throw new IllegalArgumentException(className);
    }
}
