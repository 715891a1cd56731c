/*
 * Wraps a lambda as a lifecycle Observer that passes each value to it. Equality and hash come from
 * the wrapped function, so two wrappers of one function match.
 */
package com.zentenia.amc.ui.seat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        val thisFun = getFunctionDelegate()
        return other is Observer<*> && other is FunctionAdapter && thisFun == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
