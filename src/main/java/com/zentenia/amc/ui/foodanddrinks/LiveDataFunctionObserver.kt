/*
 * Adapts a lambda into a LiveData Observer that passes every emitted value straight to it.
 */
package com.zentenia.amc.ui.foodanddrinks

import androidx.lifecycle.Observer

class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two wrappers are equal only when their functions are equal, and hashCode follows the same
     * function.
     */
    override fun equals(other: Any?): Boolean =
        other is LiveDataFunctionObserver && this.function == other.function

    override fun hashCode(): Int = function.hashCode()
}
