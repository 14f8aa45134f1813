package com.jalnelin.screen;

/**
 * Whether the screen is on, as the screen state receiver last heard it.
 */
public class ScreenStateHolder {
    private static volatile boolean screenOn = true;

    public static void setScreenOn(boolean isOn) {
        screenOn = isOn;
    }

    public static boolean isScreenOn() {
        return screenOn;
    }
}
