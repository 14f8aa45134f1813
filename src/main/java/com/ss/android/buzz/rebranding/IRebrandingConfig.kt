package com.ss.android.buzz.rebranding

import com.ss.android.buzz.regiongate.BuzzSettingsKey

/** The rebranding switch (service 183), under the name the profile header asks for. */
typealias IRebrandingConfig = BuzzSettingsKey
