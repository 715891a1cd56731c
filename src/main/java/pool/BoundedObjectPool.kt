/*
 * A fixed-capacity stack of pooled objects: release pushes onto the top of the array and acquire
 * pops from it, so the most recently released object is handed out first. Releasing an object the
 * pool already holds, compared by identity, throws IllegalStateException, and releasing into a
 * full pool returns false.
 */
package pool

import androidx.core.util.Pools

open class BoundedObjectPool(maxSize: Int) : Pools.Pool<Any?> {
    private var size = 0
    private val pool: Array<Any?>

    /**
     * Create a new bounded pool.
     *
     * @param maxSize the pool max size
     */
    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        this.pool = arrayOfNulls(maxSize)
    }

    private operator fun contains(o: Any?): Boolean {
        for (i in 0..<size) {
            if (pool[i] === o) {
                return true
            }
        }

        return false
    }

    public override fun acquire(): Any? {
        if (size > 0) {
            val ret = pool[--size]
            // Clearing the vacated slot stops the pool from holding a reference to the object it
            // handed out.
            pool[size] = null
            return ret
        }
        return null
    }

    public override fun release(instance: Any): Boolean {
        check(
            !contains(instance)
        ) { "Already in the pool!" }

        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }
}
