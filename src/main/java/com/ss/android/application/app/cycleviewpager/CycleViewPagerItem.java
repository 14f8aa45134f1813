package com.ss.android.application.app.cycleviewpager;

/**
 * One banner page: the image it shows and the url that a click on it opens.
 */
public class CycleViewPagerItem {
    private final String imageUrl;
    private final String directUrl;

    public CycleViewPagerItem(String imageUrl, String directUrl) {
        this.imageUrl = imageUrl;
        this.directUrl = directUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDirectUrl() {
        return directUrl;
    }
}
