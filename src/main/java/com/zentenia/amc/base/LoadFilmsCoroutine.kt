/*
 * Runs InsertFilmsCoroutine on the IO dispatcher so the database insert stays off the caller's
 * thread.
 */
package com.zentenia.amc.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFilmsCoroutine(private val films: ArrayList<Any?>, private val viewModel: AmcBaseViewModel<*>) {
    suspend fun run() {
        withContext(Dispatchers.IO) { InsertFilmsCoroutine(films, viewModel).run() }
    }
}
