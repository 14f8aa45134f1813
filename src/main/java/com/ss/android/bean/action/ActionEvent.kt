package com.ss.android.bean.action

/**
 * An event that a card's presenter is asked to handle.
 */
interface ActionEvent
