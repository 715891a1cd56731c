/*
 * Attached to a RecyclerView as an item touch listener, it feeds every intercepted event to a
 * GestureDetector. When the detector reports a single tap over a child view, it passes that view
 * and its adapter position to the OnItemClickListener. Interception always returns false, so the
 * RecyclerView never takes over the touch stream, and scrolling and the children's own touch
 * handling carry on.
 */
package com.zentenia.amc.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Provide a callback to notify an item was clicked.

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    /**
     * Interface for receiving click events from cells.
     */
    public interface OnItemClickListener {
        /**
         *
         * @param view     The cell that was clicked.
         * @param position The position of the cell.
         */
        void onItemClick(View view, int position);

    }

    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes gestureDetector.onTouchEvent report true on the up
                // event of a tap, and that is when the click fires.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view's
            // adapter position is not known, for example while the adapter is being updated.
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        return false;
    }


    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
