/*
 * Draws three bars whose animation is driven by a Runnable that reposts itself. Each step
 * increments a frame counter, invalidates, and reposts after FRAME_DELAY. play starts that loop
 * once, while pause and detaching remove it. onDraw reads the playing flag and the frame to pick
 * bar heights: a moving sine while playing, fixed steps while paused.
 */
package four.la.tech.musicplayer.folder.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars in the draw colour that rise and fall while playing and stand still while paused.
 */
public class CustomPlayingIndicator extends View {
    /**
     * Delay between animation frames in milliseconds, as postDelayed expects.
     */
    private static final long FRAME_DELAY = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;
    private int frame;

    /**
     * Keeps reposting itself, so it runs until removeCallbacks(step) is called.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public CustomPlayingIndicator(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public CustomPlayingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public CustomPlayingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
    }

    public void play() {
        // The guard and the removeCallbacks call keep at most one step pending, so repeated play
        // calls do not speed up the animation.
        if (!playing) {
            playing = true;
            removeCallbacks(step);
            post(step);
        }
    }

    public void pause() {
        playing = false;
        removeCallbacks(step);
        // Redraws the bars once at their resting heights.
        invalidate();
    }

    public void setDrawColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so a detached view does not keep posting. Clearing playing lets a later
        // play() start it again.
        removeCallbacks(step);
        playing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is split into five units: bars sit in units 0, 2 and 4 with gaps between. For
        // example, a width of 50 gives 10-wide bars at left offsets 0, 20 and 40.
        float barWidth = width / 5f;
        for (int i = 0; i < 3; i++) {
            // Paused bars keep fixed heights; playing bars follow a sine shifted per bar.
            float level = playing
                    ? 0.3f + 0.7f * (float) Math.abs(Math.sin(frame * 0.6 + i * 1.3))
                    : 0.4f + 0.2f * i;
            // For example, at frame 0 bar 1 gets 0.3 + 0.7·|sin 1.3| ≈ 0.97 of the height. Playing
            // levels stay between 0.3 and 1.0, and paused ones are 0.4, 0.6 and 0.8.
            float left = getPaddingLeft() + i * 2 * barWidth;
            float bottom = getPaddingTop() + height;
            // Bars grow upward from the bottom of the padded area.
            canvas.drawRect(left, bottom - height * level, left + barWidth, bottom, paint);
        }
    }
}
