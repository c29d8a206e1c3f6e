/*
 * The app's language setting: follow the system, or one language by its BCP-47 tag.
 */
package language

enum class AppLanguage(val tag: String) {
    SYSTEM(""),
    PERSIAN("fa"),
    ENGLISH("en"),
}
