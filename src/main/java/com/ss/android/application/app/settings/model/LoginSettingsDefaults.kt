package com.ss.android.application.app.settings.model

import com.ss.android.buzz.settings.config.PhoneLoginConfig

/*
 * The values of ILoginSettings while the server has set none.
 */

/** No region asks for the user's age. */
class AgeGateRegionConfig {
    fun a(): List<String> = emptyList()
}

class DefaultBuzzLoginConfig {
    fun a(): PhoneLoginConfig = PhoneLoginConfig()
}

class DefaultTokenConfig {
    fun a(): TokenConfig = TokenConfig()
}

class DefaultSkipLoginConfig {
    fun a(): FollowFavouriteSetting = FollowFavouriteSetting()
}

class DefaultGoogleOneTapConfig {
    fun a(): GoogleOneTapConfig = GoogleOneTapConfig()
}

/** No list: the sign-in page shows its default row of platforms. */
class LoginScrollableIconConfig {
    fun a(): List<String> = emptyList()
}
