/*
 * Clips the normal ImageView drawing to a circle, which is rebuilt on every draw from the view's
 * current size.
 */
package sysalor.com.alumniapp.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that draws its picture clipped to the largest circle that fits the view.
 */
public class CircularImageView extends AppCompatImageView {

    /**
     * Reused across draws, so onDraw allocates no new Path.
     */
    private final Path circle = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200x100 view the radius is 50 and the centre is (100, 50), so the circle spans the
        // full height and the sides outside it stay undrawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching anything drawn on this canvas after
        // the view.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
