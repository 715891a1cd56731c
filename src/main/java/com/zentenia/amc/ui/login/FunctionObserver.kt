/*
 * Adapts a (Any?) -> Unit into an androidx Observer and forwards each onChanged value to it.
 * Through FunctionAdapter, equals and hashCode both use the wrapped function, so two wrappers
 * around the same function compare equal.
 */
package com.zentenia.amc.ui.login

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData observer; equality follows the wrapped function.
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
