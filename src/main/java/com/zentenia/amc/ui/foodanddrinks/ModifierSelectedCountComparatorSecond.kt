/*
 * Sorts modifiers by selected count, with the highest count first.
 */
package com.zentenia.amc.ui.foodanddrinks

import com.zentenia.amc.network.datamodel.foodAndBeverages.db.Modifiers

// Modifier Item Descending comparator
class ModifierSelectedCountComparatorSecond : Comparator<Modifiers> {
    /**
     * The arguments are swapped, so counts 1 and 3 put 3 first.
     */
    override fun compare(a: Modifiers, b: Modifiers): Int =
        compareValues(b.modifierSelectedCount, a.modifierSelectedCount)
}
