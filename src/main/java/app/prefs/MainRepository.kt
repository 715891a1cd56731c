package app.prefs

/**
 * The film list adapters name the app's preferences MainRepository; it is AppPreferences.
 */
typealias MainRepository = AppPreferences
