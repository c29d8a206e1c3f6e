/*
 * The language chips' option is the app's language setting.
 */
package l3

typealias LanguageOption = language.AppLanguage
