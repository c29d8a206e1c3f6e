/* Stand-in for Compose's LayoutDirection under its compiled-form name. */
package Y0

enum class k { Ltr, Rtl }
