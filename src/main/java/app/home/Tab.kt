/*
 * The five home tabs, in the order HomeScreenContent shows them; HomeTab is the same enum.
 */
package app.home

enum class Tab { MESSAGES, CALLS, CONTACTS, VOICEMAIL, DIALER }

typealias HomeTab = Tab

/** The tab label is ComposeContent's kind 0. */
typealias TabLabel = ComposeContent
