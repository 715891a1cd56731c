/*
 * LinearSmoothScroller whose scroll ends with the target view centered in the parent area;
 * snapPreference is ignored.
 */
package com.zentenia.amc.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterOffsetLayoutManager extends LinearSmoothScroller {
   public CenterOffsetLayoutManager(Context context) {
      super(context);
   }

   // Distance that moves the view's center onto the box's center
   @Override
   public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
      // E.g. view 0..100 in box 0..400: 200 - 50 = 150, so the view must move by 150 px.
      return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
   }
}
