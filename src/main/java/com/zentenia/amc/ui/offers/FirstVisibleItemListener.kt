/*
 * Watches a RecyclerView's scrolling and reports each change of its first visible item position,
 * passing the new and previous positions to a callback. The previous position lives in a shared
 * IntRef, so the caller can read or reset it.
 */
package com.zentenia.amc.ui.offers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class FirstVisibleItemListener(
    private val view: RecyclerView,
    private val lastFirstVisible: Ref.IntRef,
    private val onChanged: (current: Int, last: Int) -> Unit,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (view.getLayoutManager() is LinearLayoutManager) {
            val linearLayoutManager = view.layoutManager as LinearLayoutManager
            val firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition()
            // A position of -1 means no item is visible, so the event is skipped and the stored
            // position is kept.
            if (lastFirstVisible.element != firstVisiblePos && firstVisiblePos != -1) {
                onChanged(firstVisiblePos, lastFirstVisible.element)
                lastFirstVisible.element = firstVisiblePos
            }
        }
    }
}
