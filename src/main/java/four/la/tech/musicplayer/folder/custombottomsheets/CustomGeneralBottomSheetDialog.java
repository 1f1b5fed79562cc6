/*
 * Shows a bottom sheet for one queue entry, with a title line, an artist line and five action
 * rows, and hands the tapped action to the hosting HomeActivity. Callers set the item, position
 * and source before the sheet's view is created. onViewCreated reads the item at once, and onClick
 * reads all three. onAttach casts the host, so the sheet works only inside HomeActivity.
 */
package four.la.tech.musicplayer.folder.custombottomsheets;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.QueueItem;

/**
 * Action sheet for one QueueItem. Each tap passes a fixed action label, the position, the source and
 * the song/folder flag to HomeActivity, then the sheet closes.
 */
public class CustomGeneralBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    LinearLayout addToFavWrapper;
    HomeActivity activity;
    LinearLayout addToPlaylistWrapper;
    LinearLayout addToQueueWrapper;
    TextView artist;
    ImageLoader imageLoader;
    /**
     * Stays 0 if setPosition is never called, so the activity would then receive position 0.
     */
    int position = 0;
    LinearLayout playNextWrapper;
    LinearLayout playWrapper;
    /**
     * Must be set before the view is created: onViewCreated and onClick dereference it without a
     * null check.
     */
    QueueItem song;
    /**
     * Passed through to the activity unchanged, and may still be null if setSource was never
     * called.
     */
    String source;
    TextView title;

    public void setSong(QueueItem queueItem) {
        this.song = queueItem;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host other than HomeActivity throws ClassCastException here.
        this.activity = (HomeActivity) activity;
        this.imageLoader = new ImageLoader(activity);
    }

    @Override
    public void onClick(View view) {
        // Each row registers this fragment as its listener, so the view id tells them apart. A
        // click on any other id matches no case but still closes the sheet.
        switch (view.getId()) {
            case R.id.general_song_bottom_sheet_add_to_fav_wrapper:
                this.activity.onSongOptionSelected(this.position, "Add to Favourites", this.source, this.song.isSong());
                break;
            case R.id.general_song_bottom_sheet_add_to_playlist_wrapper:
                this.activity.onSongOptionSelected(this.position, "Add to Playlist", this.source, this.song.isSong());
                break;
            case R.id.general_song_bottom_sheet_add_to_queue_wrapper:
                this.activity.onSongOptionSelected(this.position, "Add to Queue", this.source, this.song.isSong());
                break;
            case R.id.general_song_bottom_sheet_play_next_wrapper:
                this.activity.onSongOptionSelected(this.position, "Play Next", this.source, this.song.isSong());
                break;
            case R.id.general_song_bottom_sheet_play_wrapper:
                this.activity.onSongOptionSelected(this.position, "Play", this.source, this.song.isSong());
                break;
            default:
                break;
        }
        // Runs after the activity callback returns, for every click, so the sheet always closes
        // once an action is chosen.
        dismiss();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the dialog fragment adds the returned view to its
        // container itself.
        return layoutInflater.inflate(R.layout.general_song_bottom_sheet, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.title = (TextView) view.findViewById(R.id.general_song_bottom_sheet_title);
        this.artist = (TextView) view.findViewById(R.id.general_song_bottom_sheet_artist);
        // A QueueItem holds either a song or a file track. File tracks show their title and a blank
        // artist line.
        if (this.song.isSong()) {
            this.title.setText(this.song.getSong().getTitle());
            this.artist.setText(this.song.getSong().getArtist());
        } else {
            this.title.setText(this.song.getFileTrack().getTitle());
            this.artist.setText("");
        }
        // The five rows share one listener, this fragment. They must exist in
        // general_song_bottom_sheet, or setOnClickListener throws on a null view.
        this.playWrapper = (LinearLayout) view.findViewById(R.id.general_song_bottom_sheet_play_wrapper);
        this.playWrapper.setOnClickListener(this);
        this.playNextWrapper = (LinearLayout) view.findViewById(R.id.general_song_bottom_sheet_play_next_wrapper);
        this.playNextWrapper.setOnClickListener(this);
        this.addToQueueWrapper = (LinearLayout) view.findViewById(R.id.general_song_bottom_sheet_add_to_queue_wrapper);
        this.addToQueueWrapper.setOnClickListener(this);
        this.addToPlaylistWrapper = (LinearLayout) view.findViewById(R.id.general_song_bottom_sheet_add_to_playlist_wrapper);
        this.addToPlaylistWrapper.setOnClickListener(this);
        this.addToFavWrapper = (LinearLayout) view.findViewById(R.id.general_song_bottom_sheet_add_to_fav_wrapper);
        this.addToFavWrapper.setOnClickListener(this);
    }

    public void setSource(String source) {
        this.source = source;
    }
}
