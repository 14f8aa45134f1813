/*
 * Four constants for the direction an arrow points: UP, DOWN, LEFT, RIGHT.
 */
package com.ss.android.guide;

public enum ArrowDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
