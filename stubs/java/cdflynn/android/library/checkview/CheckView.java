/*
 * Stand-in for CheckView (cdflynn.android.library.checkview, not served by the registries here):
 * a view that draws a circle, with a check mark inside once check() is called.
 */
package cdflynn.android.library.checkview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CheckView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path check = new Path();
    private boolean checked;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF4CAF50);
    }

    public void check() {
        // The mark appears whole on the next draw, whereas the library's check() animates the mark
        // being drawn in.
        checked = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f * 0.9f;
        paint.setStrokeWidth(size / 16f);
        canvas.drawCircle(cx, cy, r, paint);
        if (!checked) return;
        check.reset();
        check.moveTo(cx - r * 0.45f, cy);
        check.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        check.lineTo(cx + r * 0.5f, cy - r * 0.3f);
        canvas.drawPath(check, paint);
    }
}
