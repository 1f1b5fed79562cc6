package four.la.tech.musicplayer.folder.custombottomsheets;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.Song;

/**
 * Action sheet for one song of an album or artist. Each tap passes a fixed action label, the
 * position and the source list ("Album", "Artist") to HomeActivity, then the sheet closes.
 */
public class CustomLocalBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    HomeActivity activity;
    int position = 0;
    Song song;
    String source;

    /**
     * Must be set before the sheet is shown.
     */
    public void setSong(Song song) {
        this.song = song;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HomeActivity) activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.general_song_bottom_sheet_add_to_fav_wrapper:
                this.activity.onSongOptionSelected(this.position, "Add to Favourites", this.source, true);
                break;
            case R.id.general_song_bottom_sheet_add_to_playlist_wrapper:
                this.activity.onSongOptionSelected(this.position, "Add to Playlist", this.source, true);
                break;
            case R.id.general_song_bottom_sheet_add_to_queue_wrapper:
                this.activity.onSongOptionSelected(this.position, "Add to Queue", this.source, true);
                break;
            case R.id.general_song_bottom_sheet_play_next_wrapper:
                this.activity.onSongOptionSelected(this.position, "Play Next", this.source, true);
                break;
            case R.id.general_song_bottom_sheet_play_wrapper:
                this.activity.onSongOptionSelected(this.position, "Play", this.source, true);
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.general_song_bottom_sheet, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((TextView) view.findViewById(R.id.general_song_bottom_sheet_title)).setText(this.song.getTitle());
        ((TextView) view.findViewById(R.id.general_song_bottom_sheet_artist)).setText(this.song.getArtist());
        view.findViewById(R.id.general_song_bottom_sheet_play_wrapper).setOnClickListener(this);
        view.findViewById(R.id.general_song_bottom_sheet_play_next_wrapper).setOnClickListener(this);
        view.findViewById(R.id.general_song_bottom_sheet_add_to_queue_wrapper).setOnClickListener(this);
        view.findViewById(R.id.general_song_bottom_sheet_add_to_playlist_wrapper).setOnClickListener(this);
        view.findViewById(R.id.general_song_bottom_sheet_add_to_fav_wrapper).setOnClickListener(this);
    }
}
