/*
 * Wraps one Context so callers can fetch it as a no-argument function.
 */
package com.zentenia.amc.base

import android.content.Context

class ContextProvider(private val context: Context) : () -> Context  {
    override fun invoke(): Context {
        return context
    }
}
