/*
 * The settings cards' view model is the app's settings view model.
 */
package v3

typealias SettingsViewModel = app.settings.SettingsViewModel
