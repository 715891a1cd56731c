/*
 * Stand-in for FlowLayout (com.nex3z:flowlayout, not served by the registries here): a ViewGroup
 * that places its children in rows, starting a new row when the next child does not fit, from
 * the right when set to right-to-left.
 */
package com.nex3z.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private boolean rtl;
    private final List<int[]> rows = new ArrayList<>(); // {first child, end child, row height}

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to ViewGroup: unlike the library's FlowLayout, this stub reads none
     * of its own attributes, such as child spacing, row spacing, flow or max rows. It also has no
     * setters for them, so children sit edge to edge apart from their margins, and rows stack with
     * no gap.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRtl() {
        return rtl;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        rows.clear();
        int rowWidth = 0, rowHeight = 0, rowStart = 0, maxRowWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (bounded && rowWidth > 0 && rowWidth + w > available) {
                rows.add(new int[] {rowStart, i, rowHeight});
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
                height += rowHeight;
                rowStart = i;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        rows.add(new int[] {rowStart, getChildCount(), rowHeight});
        maxRowWidth = Math.max(maxRowWidth, rowWidth);
        height += rowHeight;
        int width = resolveSize(maxRowWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int width = r - l;
        for (int[] row : rows) {
            int x = rtl ? width - getPaddingRight() : getPaddingLeft();
            for (int i = row[0]; i < row[1]; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth();
                int left = rtl ? x - lp.rightMargin - cw : x + lp.leftMargin;
                child.layout(left, top + lp.topMargin, left + cw, top + lp.topMargin + child.getMeasuredHeight());
                x = rtl ? left - lp.leftMargin : left + cw + lp.rightMargin;
            }
            top += row[2];
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
