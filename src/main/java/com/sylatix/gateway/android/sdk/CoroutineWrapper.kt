/*
 * Runs suspend operations on a chosen coroutine dispatcher and hands their result or exception
 * back on the main dispatcher. The io and main entry points only pick the launch dispatcher from
 * the replaceable dispatchers provider and forward to a callback overload. Each call launches in a
 * fresh CoroutineScope that is not kept, so nothing here can cancel the launched work.
 */
package com.sylatix.gateway.android.sdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object CoroutineWrapper {

    // Dispatchers used for background work and for delivering results.
    var dispatchers: DispatcherProvider = DefaultDispatcherProvider()

    fun <T> io(callback: (T) -> Unit, operation: suspend () -> T) {
        callback(dispatchers.io(), callback, operation)
    }

    fun main(success: () -> Unit, error: (Exception) -> Unit, operation: suspend () -> Any?) {
        callback(dispatchers.main(), success, error, operation)
    }

    fun <T> io(success: (T) -> Unit, error: (Exception) -> Unit, operation: suspend () -> T) {
        callback(dispatchers.io(), success, error, operation)
    }

    fun <T> callback(
        dispatcher: CoroutineDispatcher,
        success: (T) -> Unit,
        error: (Exception) -> Unit,
        operation: suspend () -> T,
    ) {
        CoroutineScope(dispatcher).launch {
            try {
                val result = operation()
                withContext(dispatchers.main()) {
                    success(result)
                }
            } catch (e: Exception) {
                withContext(dispatchers.main()) {
                    error(e)
                }
            }
        }
    }

    fun <T> callback(
        dispatcher: CoroutineDispatcher,
        callback: (T) -> Unit,
        operation: suspend () -> T
    ) {
        // The single callback receives only results, and a thrown exception is never delivered to
        // it.
        CoroutineScope(dispatcher).launch {
            val result = operation()
            withContext(dispatchers.main()) {
                callback(result)
            }
        }
    }

    fun callback(
        dispatcher: CoroutineDispatcher,
        success: () -> Unit,
        error: (Exception) -> Unit,
        operation: suspend () -> Any?,
    ) {
        CoroutineScope(dispatcher).launch {
            try {
                // The operation's return value is discarded, and only completion is signalled.
                operation()
                withContext(dispatchers.main()) {
                    success()
                }
            } catch (e: Exception) {
                withContext(dispatchers.main()) {
                    error(e)
                }
            }
        }
    }
}
