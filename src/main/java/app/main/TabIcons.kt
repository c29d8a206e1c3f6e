/*
 * The icon of each home tab.
 */
package app.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.Dialpad
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material.icons.rounded.Voicemail
import androidx.compose.material.icons.rounded.Contacts
import androidx.compose.ui.graphics.vector.ImageVector
import app.home.Tab

/**
 * Picks the rounded Material icon for each tab. The when has no else branch, so a new Tab constant
 * stops this from compiling until it is given an icon here.
 */
fun tabIcon(tab: Tab): ImageVector = when (tab) {
    Tab.MESSAGES -> Icons.Rounded.Forum
    Tab.CALLS -> Icons.Rounded.Call
    Tab.CONTACTS -> Icons.Rounded.Contacts
    Tab.VOICEMAIL -> Icons.Rounded.Voicemail
    Tab.DIALER -> Icons.Rounded.Dialpad
}
