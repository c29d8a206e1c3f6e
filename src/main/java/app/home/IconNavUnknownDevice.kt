/*
 * The icon of a home tab in the navigation bar; the messages tab carries the unread badge when
 * unreadCount is above zero.
 */
package app.home

import androidx.compose.runtime.Composer

class IconNavUnknownDevice(val item: HomeTab, val unreadCount: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        TabContent(0, item).invoke(null, composer, 0)
        if (item == Tab.MESSAGES && unreadCount > 0) BadgeContent(unreadCount, 1).invoke(null, composer, 0)
    }
}
