/*
 * Draws a background bitmap and an optional centred caption. setBmp only stores the bitmap, so
 * callers follow it with refresh to see it drawn. setText and hideText change the caption and
 * redraw straight away. initPaints scales the text size by HomeActivity.screenDensity, so that
 * value must be set before any instance is built.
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

import four.la.tech.musicplayer.folder.activities.HomeActivity;

public class VisualizerView2 extends View {

    public Paint fillPaint = new Paint(), textPaint = new Paint();
    public Bitmap background;
    /**
     * The caption is drawn only while this is true; hideText clears it and keeps the text for a
     * later setText.
     */
    boolean showText = false;
    String text;

    public VisualizerView2(Context context) {
        super(context);
        initPaints();

    }

    public VisualizerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VisualizerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        fillPaint.setStrokeWidth(1.0f);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.rgb(0, 128, 255));
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 40 units scaled by density; for example, a density of 2 gives an 80 px text size.
        textPaint.setTextSize(40 * HomeActivity.screenDensity);
    }

    /**
     * When show is true, newText must be non-null, since onDraw passes it to drawText.
     */
    public void setText(String newText, boolean show) {
        showText = show;
        text = newText;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (background != null)
            canvas.drawBitmap(background, 0, (canvas.getHeight() / 13) * -1, null);

        if (showText)
            canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() * 16 / 17, textPaint);


    }

    /**
     * No invalidate here; the new background appears on the next redraw, such as one from refresh
     * or setText.
     */
    public void setBmp(Bitmap n_bmp) {
        background = n_bmp;
    }

    public void hideText() {
        showText = false;
        invalidate();
    }
}
