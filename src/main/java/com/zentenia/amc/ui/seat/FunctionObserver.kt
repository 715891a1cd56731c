package com.zentenia.amc.ui.seat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) = function(value)

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality follows the wrapped function, so two wrappers around one lambda match, e.g. in
     * removeObserver.
     */
    override fun equals(other: Any?): Boolean {
        val thisFun = functionDelegate
        return other is Observer<*> && other is FunctionAdapter && thisFun == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()
}
