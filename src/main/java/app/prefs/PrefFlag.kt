package app.prefs

/** The shared purchase flag under the name the ad manager imports. */
typealias PrefFlag = SharedFlag
