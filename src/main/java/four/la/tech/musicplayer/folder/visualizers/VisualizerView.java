/*
 * A view whose drawing settings are static fields shared by every instance. Each constructor runs
 * initPaints, which configures the two shared paints again whenever a view is created. updateData
 * only schedules a redraw, and onDraw records the canvas size into the static width and height.
 */
package four.la.tech.musicplayer.folder.visualizers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View {

    /**
     * Written by onDraw; because the fields are static, the most recently drawn instance sets them
     * for all instances.
     */
    public static float width, height;

    public static float barWidth;
    public static float barSpacing;
    public static float startX, startY, stepX, stepY, scale, offset, amplitude, smoothing;

    public static int bitmapWidth, bitmapHeight;

    public static Bitmap.Config bitmapConfig;
    public static Bitmap bitmap;

    /**
     * Shared paints, so settings made through one instance change how every instance draws.
     */
    public static Paint bluePaint = new Paint();
    public static Paint orangePaint = new Paint();

    /**
     * Computed once at class load; logBase64OfFour equals ln 4 / ln 64 = 1/3.
     */
    public static double logSixtyFour = Math.log(64);
    public static double fullCircle = 2 * Math.PI;
    public static double half = 0.5;
    public static double logBase64OfFour = Math.log(4) / logSixtyFour;

    public VisualizerView(Context context) {
        super(context);
        initPaints();
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        bluePaint.setStrokeWidth(1f);
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(Color.rgb(0, 128, 255));
        // SRC_OVER blends the blue over existing pixels by its alpha; orangePaint keeps the
        // default transfer mode.
        bluePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        orangePaint.setStrokeWidth(1f);
        orangePaint.setAntiAlias(true);
        orangePaint.setColor(Color.rgb(255, 128, 0));

    }


    /**
     * Only schedules onDraw; the byte array is not passed to the drawing code.
     */
    public void updateData(byte[] bytes) {
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is taken from the canvas on each draw, so it follows the view's current size.
        width = canvas.getWidth();
        height = canvas.getHeight();
    }
}
