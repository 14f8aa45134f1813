package com.alvabex.touchtileimageview;

/** How the image follows a pull-down that dismisses it: it moves, or it moves and shrinks. */
public enum PullDownToDismissStyle {
    Transition,
    TransitionAndScale
}
