/*
 * Moves the cinema update onto the IO dispatcher, suspending the caller until
 * UpdateCinemasRoutine's invokeWith returns.
 */
package com.zentenia.amc.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CinemaLoadCoroutine(private val cinemas: ArrayList<Any?>, private val viewModel: AmcBaseViewModel<*>) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            UpdateCinemasRoutine(cinemas,viewModel).invokeWith()
        }
    }
}
