package com.ss.android.application.social.account.business.model

/** The outcome of a sign-in that an account refresh reports, when there was one. */
class LoginResult
