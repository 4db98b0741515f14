/*
 * Draws itself in three layers on each onDraw: the fill disc, then the image clipped to the same
 * circle, then the border ring on top. Each setter recolours one layer and requests a redraw.
 */
package jallatro.oishikusushi.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView drawn as a circle: a fill colour behind the image, the image clipped to the circle,
 * and a border ring. Fill and border are transparent until set.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.TRANSPARENT);
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, so on a screen with density 3 the ring is 6 px wide.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the circle, so taking off half of it keeps the ring inside the
        // view: a 100 by 80 view with a 4 px stroke gives radius 40 - 2 = 38.
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth() / 2;

        canvas.drawCircle(cx, cy, radius, fillPaint);
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving before the clip lets restore drop it, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
