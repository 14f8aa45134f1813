package com.ss.android.widget.slider;

/**
 * Told of the progress of a slide: fraction runs from 0 (at rest) to 1 (slid away); status tells
 * the phase (5 and 8 end the slide, 4 is a settling animation).
 */
public interface SlideListener {
    void onSlide(float fraction, int status);
}
