/*
 * Runs acquire and release under one private lock, so threads sharing an instance never interleave
 * them.
 */
package pool

class SynchronizedObjectPool(maxSize: Int) : BoundedObjectPool(maxSize) {
    private val lock = Any()

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
