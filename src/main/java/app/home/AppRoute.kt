package app.home

/**
 * Where the user is in the app's navigation.
 *
 * @property tab The top-level tab the user is on.
 * @property lineId The selected line's id, or null.
 * @property address The selected address, or null.
 */
data class AppRoute(
  val tab: Tab,
  val lineId: Int?,
  val address: String?,
)
