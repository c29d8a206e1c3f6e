/*
 * What the permissions card shows: notifications enabled, full-screen intents allowed (API 34 and
 * later) and battery optimisation off for the app.
 */
package app.permissions

data class PermissionStatus(
    val accessGranted: Boolean,
    val callPermissionGranted: Boolean,
    val batteryOptimizationDisabled: Boolean,
)
