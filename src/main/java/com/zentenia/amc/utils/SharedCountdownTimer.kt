package com.zentenia.amc.utils

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

/**
 * CountDownTimer shared through a single instance, reporting to one active callback at a time.
 */
class SharedCountdownTimer  private constructor(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    companion object{
        var activeTimer: SharedCountdownTimer? = null
            private set

        private var pendingTimer: SharedCountdownTimer? = null

        private var callback: TickCallback? = null

        private var running = false

        var millisRemaining: Long? = null
            private set

        var formattedTime: String? = null
            private set

        /**
         * Creates the shared timer if none exists, otherwise returns the existing one.
         *
         * The parameters only take effect when the timer is first created.
         *
         * @param millisInFuture future time when the timer stops.
         * @param countDownInterval the interval along the way to receive [TickCallback.onProgress] callbacks.
         * @return the shared timer
         */
        fun startTimer(millisInFuture: Long, countDownInterval: Long):SharedCountdownTimer {
            // Only the first call builds the timer. Later calls return the same instance from
            // pendingTimer and ignore their arguments, even after clearActiveTimer. start() is not
            // called here.
            if (activeTimer == null) {
                activeTimer = SharedCountdownTimer(millisInFuture, countDownInterval)
                pendingTimer = activeTimer
                running = true
            }
            else{
                activeTimer = pendingTimer
            }
            return activeTimer!!
        }

        /**
         * Drops the reference to the active timer without cancelling it.
         */
        fun clearActiveTimer(){
            // pendingTimer still refers to the timer, so the next startTimer returns this same
            // instance.
            activeTimer = null
        }

        fun setCallback(mCallback: TickCallback){
            // Only one callback is held; a new one replaces the previous.
            callback = mCallback
        }

        fun cancelTimer(){
            // Throws if there is no active timer.
            activeTimer!!.cancel()
        }

        fun clearRunning(){
            running = false
        }
    }

    /**
     * Receives the remaining time on each tick.
     */
    interface TickCallback {
        /**
         * @param progress seconds left until the timer completes, or -1 once it has finished.
         */
        fun onProgress(progress: Long)
    }

    override fun onFinish() {
        // -1 tells the callback the countdown is over.
        callback?.onProgress(-1)
        cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Minutes and leftover seconds, e.g. 125000 ms gives "02:05".
        formattedTime = String.format(
            "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(
                millisUntilFinished
            ),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            )
        )
        millisRemaining = millisUntilFinished

        // Integer division truncates, so 125999 ms reports 125.
        callback?.onProgress(millisUntilFinished /1000)
    }
}
