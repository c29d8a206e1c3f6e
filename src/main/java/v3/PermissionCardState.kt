/*
 * What the permissions card shows beside the status: the guide for this phone's maker.
 */
package v3

import android.os.Build
import w3.DeviceGuide

data class PermissionCardState(val deviceGuide: DeviceGuide? = DeviceGuide.forManufacturer(Build.MANUFACTURER))
