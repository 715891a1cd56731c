/*
 * Gives each RecyclerView row the same click listener as it attaches, and turns a tap into a
 * callback with the row's adapter position and item id. A weak map keyed by the list lets addTo
 * return the instance already attached, so a second call adds no second attach listener.
 */
package util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item clicks for a RecyclerView: a tap on any row reports the list, the row view, its adapter
 * position and its item id. One instance per list.
 */
class ItemClickSupport private constructor(private val recyclerView: RecyclerView) {

    fun interface OnItemClickListener {
        fun onItemClicked(recyclerView: RecyclerView, view: View, position: Int, id: Long)
    }

    private var listener: OnItemClickListener? = null

    private val onClick = View.OnClickListener { view ->
        val position = recyclerView.getChildAdapterPosition(view)
        // A row with no adapter position, such as one whose item was just removed, produces no
        // callback.
        if (position != RecyclerView.NO_POSITION) {
            listener?.onItemClicked(recyclerView, view, position, recyclerView.getChildItemId(view))
        }
    }

    init {
        attached[recyclerView] = java.lang.ref.WeakReference(this)
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener(onClick)
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener): ItemClickSupport {
        this.listener = listener
        return this
    }

    companion object {
        private val attached = java.util.WeakHashMap<RecyclerView, java.lang.ref.WeakReference<ItemClickSupport>>()

        /**
         * A dead weak reference or an absent entry creates a new instance, which registers itself
         * in the map from its init block.
         */
        fun addTo(view: RecyclerView): ItemClickSupport = attached[view]?.get() ?: ItemClickSupport(view)
    }
}
