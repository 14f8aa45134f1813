package com.ss.android.buzz.hobbies

/** The interest picker: its views and the presenter behind them. */
interface InterestContract {
    interface Presenter
}
