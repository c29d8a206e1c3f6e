/*
 * A phone maker's guide to letting the app run in the background: the maker's name and the steps
 * (a string array). Phones of other makers get the default steps.
 */
package w3

import ir.dalnofen.telo.receiver.R

enum class DeviceGuide(val nameRes: Int, val stepsRes: Int) {
    XIAOMI(R.string.guide_xiaomi, R.array.guide_xiaomi_steps),
    SAMSUNG(R.string.guide_samsung, R.array.guide_samsung_steps),
    ;

    companion object {
        /** The guide for a maker (Build.MANUFACTURER), or null. */
        fun forManufacturer(manufacturer: String): DeviceGuide? =
            entries.firstOrNull { it.name.equals(manufacturer.trim(), ignoreCase = true) }
    }
}
