/*
 * Counter contract: it sets and reads a count and reports a maximum count.
 */
package com.ss.android.buzz.section.interactionbar.service;

public interface InteractionBarCounter {
    void setCount(int cnt);
    int getMaxCount();
    int getCount();
}
