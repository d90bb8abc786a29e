/*
 * Orders PickerSection items by section name with compareValues, which sorts null names first.
 */
package com.brirafen.view.widget.picker

import com.brirafen.view.widget.picker.interfacekt.PickerSection

class SectionComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PickerSection).getSection(), (o2 as PickerSection).getSection())
    }
}
