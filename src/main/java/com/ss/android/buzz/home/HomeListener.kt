package com.ss.android.buzz.home

/**
 * Listens to the home page. The files hold no member of it: an implementer that adds none keeps
 * this plain type.
 */
interface HomeListener
