/*
 * The inbox's list slots are the home's TabContent (kind 2: the empty-list placeholder).
 */
package inbox

typealias InboxContent = app.home.TabContent
