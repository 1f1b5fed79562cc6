/*
 * A horizontal RecyclerView that ends each gesture with a single card aligned to the screen and
 * tells HomeActivity when that card differs from the queue position. fling replaces the native
 * fling with a smoothScrollBy whose distance comes from the edges of the first and last visible
 * children. When scrolling goes idle, onScrollStateChanged either scrolls an off-centre card into
 * place or calls onSnapped. onSnapped stores the settled position in currentPosition and notifies
 * both the adapter and the activity. setTransparency then acts on the holder at currentPosition.
 */
package four.la.tech.musicplayer.folder.snappyrecyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

public class SnappyRecyclerView extends RecyclerView {
    /**
     * Set by onSnapped or setCurrentPosition; setTransparency looks up its holder by this value.
     */
    private int currentPosition;

    Context context;
    HomeActivity activity;

    public SnappyRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Reports only when the settled position differs from HomeActivity.queuePosition.
     * setActivity must be called before the first snap, and the layout manager must be a
     * LinearLayoutManager.
     */
    public void onSnapped() {
        // After settling, the first visible position is taken as the aligned card; both unequal
        // cases below act the same way, and an equal position does nothing.
        currentPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        if (currentPosition > HomeActivity.queuePosition) {
            getAdapter().notifyDataSetChanged();
            activity.onSnapPositionChanged(currentPosition);
        } else if (currentPosition < HomeActivity.queuePosition) {
            getAdapter().notifyDataSetChanged();
            activity.onSnapPositionChanged(currentPosition);
        }
    }

    // Replaces the fling with a scroll that brings a single item to the screen edges.
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Here firstChild is the later (right-hand) visible card and lastChild the earlier
        // (left-hand) one.
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        View firstChild = lm.findViewByPosition(lm.findLastVisibleItemPosition());
        View lastChild = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
        int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // HiddenX values are the edge positions a card of that width has when centred: the left
        // edge of firstChild and the right edge of lastChild.
        int firstChildHiddenX = (deviceWidth - firstChild.getWidth()) / 2;
        int lastChildHiddenX = (deviceWidth - lastChild.getWidth()) / 2 + lastChild.getWidth();
        int firstChildShownX = firstChild.getLeft();
        int lastChildShownX = lastChild.getRight();
        // firstChildToShowX scrolls forward until firstChild is centred; the negated
        // lastChildToHideX scrolls back until lastChild is centred. Example with a width of 1080
        // and full-width cards, split at x=400: forward 400 or back 1080-400=680.
        int firstChildToShowX = firstChildShownX - firstChildHiddenX;
        int lastChildToHideX = lastChildHiddenX - lastChildShownX;
        // Below 1000 px/s, the card covering the screen centre wins, so in the 400 example the
        // later card is chosen; only when neither edge has passed the centre does the sign of the
        // velocity decide. Faster flings follow the velocity alone, and a positive value moves to
        // the later card.
        if (Math.abs(velocityX) < 1000) {
            int deviceCenter = deviceWidth / 2;
            if (firstChildShownX > deviceCenter)
                smoothScrollBy(-lastChildToHideX, 0);
            else if (lastChildShownX < deviceCenter)
                smoothScrollBy(firstChildToShowX, 0);
            else if (velocityX > 0)
                smoothScrollBy(firstChildToShowX, 0);
            else
                smoothScrollBy(-lastChildToHideX, 0);
        } else if (velocityX > 0)
            smoothScrollBy(firstChildToShowX, 0);
        else
            smoothScrollBy(-lastChildToHideX, 0);
        // Returning true marks the fling as handled, so RecyclerView does not start its own.
        return true;
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // Calls onSnapped only when no corrective scroll is started here. Otherwise the corrective
        // scroll reaches idle again and is checked once more.
        super.onScrollStateChanged(newState);
        // When idle this repeats the centre test without velocity. It reports through onSnapped
        // only when no scroll was started; a started scroll reports once it settles.
        if (newState == SCROLL_STATE_IDLE) {
            LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
            int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            View firstChild = lm.findViewByPosition(lm.findLastVisibleItemPosition());
            View lastChild = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
            int firstChildHiddenX = (deviceWidth - firstChild.getWidth()) / 2;
            int lastChildHiddenX = (deviceWidth - lastChild.getWidth()) / 2 + lastChild.getWidth();
            int firstChildShownX = firstChild.getLeft();
            int lastChildShownX = lastChild.getRight();
            int firstChildToShowX = firstChildShownX - firstChildHiddenX;
            int lastChildToHideX = lastChildHiddenX - lastChildShownX;
            int deviceCenter = deviceWidth / 2;
            if (firstChildShownX > deviceCenter)
                smoothScrollBy(-lastChildToHideX, 0);
            else if (lastChildShownX < deviceCenter)
                smoothScrollBy(firstChildToShowX, 0);
            else
                onSnapped();
        }
    }

    public void scrollToItem(int position) {
        // Jumps without animation and does not update currentPosition or notify the activity.
        scrollToPosition(position);
    }

    /**
     * Must be set before the first idle state, because onSnapped calls into the activity.
     */
    public void setActivity(HomeActivity activity) {
        this.activity = activity;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setTransparency() {
        // The holder is null when the card at currentPosition is not laid out, and the fade is
        // then skipped.
        AlbumArtAdapter.ArtViewHolder viewHolder = (AlbumArtAdapter.ArtViewHolder) findViewHolderForAdapterPosition(currentPosition);

        // Nothing fades while HomeActivity.player is null; otherwise the album art animates to
        // alpha 0.9.
        if (HomeActivity.player != null) {
            if (HomeActivity.player.isActive()) {
                if (viewHolder != null && viewHolder.albumArt != null) {
                    viewHolder.albumArt.animate().alpha(0.9f);
                }
            } else {
                if (viewHolder != null && viewHolder.albumArt != null) {
                    viewHolder.albumArt.animate().alpha(0.9f);
                }
            }
        }
    }
}
