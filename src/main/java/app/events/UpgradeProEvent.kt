package app.events

/** Asks MainActivity to open the premium screen. */
object UpgradeProEvent
