package settings

/** The settings store under the package the reply handler, base screens and service import. */
typealias SettingsStore = app.settings.SettingsStore
