/*
 * Draws one navigation item for each HomeTab entry inside navigationBar. The entry equal to
 * selectedTab's value is marked as selected. Each item gets a click handler, an icon built from
 * the item and tabIndex, and a label. The handler is kept by the composer and rebuilt only when
 * its inputs change.
 */
package app.home

import C.V_2
import Q.v1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import common.AssignAction

class BottomNavigationContent(val selectedTab: MutableState<Any?>, val tabIndex: Int) : (V_2, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(navigationBar: V_2, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.f(navigationBar)) 4 else 2)
        }
        // Example: changed 16 with f false gives dirty 18, and 18 and 0x13 is 18, so L runs
        // instead of the loop when x() is true. A dirty of 4 never matches.
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.L()
        }
        else {
            for (item in HomeTab.entries) {
                // The cast fails if selectedTab holds anything other than a HomeTab.
                val selected = (selectedTab.value as HomeTab) == item
                composer.Q(2021362610)
                // The click handler is cached until the tab state or the item changes
                val invalid = composer.f(selectedTab) or composer.f(item)
                var onClick = composer.G()
                // A read from G that returns the same object as Composer.Empty is treated like a changed
                // key, so the handler is built and stored with a0.
                if (invalid || onClick === Composer.Empty) {
                    onClick = AssignAction(item, 2, selectedTab)
                    composer.a0(onClick)
                }
                val select = onClick as () -> Unit
                composer.p(false)
                v1_2.b(navigationBar, selected, select, c0.f_2.b(849829284, IconNavUnknownDevice(item, tabIndex), composer), null, true, c0.f_2.b(1585931969, TabLabel(0, item), composer), true, null, null, composer, (dirty and 0xe) or 0x180c00)
            }
        }
    }
}
