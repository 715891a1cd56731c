/*
 * Base observer that hands each stream item to the subclass's onData and, on a stream error, shows
 * a message through a navigator held by a weak reference, so the screen can still be collected.
 */
package app.util

import com.zentenia.amc.utils.Utils

import java.lang.ref.WeakReference

import app.base.BaseListener

import io.reactivex.observers.DisposableObserver

abstract class NavigatingObserver(navigator: BaseListener) : DisposableObserver<Any>() {

    private val navigatorRef: WeakReference<BaseListener> = WeakReference(navigator)

    abstract fun onData(t: Any)

    override fun onNext(t: Any) {
        try {
            // Exceptions thrown by onData are caught and printed here, so they do not propagate
            // out of onNext.
            onData(t)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onComplete() {}

    /**
     * Every error, whatever its type, shows the same Utils.genericErrorMessage message.
     */
    override fun onError(e: Throwable) {
        try {
            val navigator = navigatorRef.get()
            navigator?.showErrorMessage(Utils.genericErrorMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
