package com.bytedance.ug.sdk.luckycat.impl.model;

/** The state of the task request in flight, reported with LuckyCat's statistics. */
public class StatisticsManager {
    private static volatile int taskState;

    public static void setTaskState(int state) {
        taskState = state;
    }
}
