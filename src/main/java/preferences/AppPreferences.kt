package preferences

/** The settings store under the name the web server service imports. */
typealias AppPreferences = app.settings.SettingsStore
