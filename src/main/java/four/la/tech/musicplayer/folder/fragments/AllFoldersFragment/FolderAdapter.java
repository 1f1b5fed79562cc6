/*
 * Binds each folder, held as a Playlist, to a row showing its name, up to three song titles and
 * one image. onCreateViewHolder inflates the row, and FolderViewHolder looks up its views and
 * tints the first image with HomeActivity.themeColor. onBindViewHolder then fills those views from
 * the songs of the folder at that position. getItemCount reads the size of the list passed to the
 * constructor on every call.
 */
package four.la.tech.musicplayer.folder.fragments.AllFoldersFragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.Song;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder>
{

    Context context;
    List<Playlist> folders;
    ImageLoader imageLoader;

    public FolderAdapter(List<Playlist> list, Context context)
    {
        folders = list;
        this.context = context;
        // One loader, built from the constructor's context, is used for every row bound by this
        // adapter.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount()
    {
        return folders.size();
    }


    @Override
    public void onBindViewHolder(FolderViewHolder folderviewholder, int i)
    {
        Playlist playlist = folders.get(i);
        List<Song> list = playlist.getSongs();
        folderviewholder.playlistName.setText(playlist.getName());
        String titles[];
        int count;
        int k;
        // With three or more songs only the first three are shown and moreText is made visible, so
        // a folder with exactly three songs also shows it.
        if(list.size() >= 3)
        {
            k =0;
            titles = new String[3];

            for(count = 3; k < count; k++)
            {

                titles[k] = list.get(k).getTitle();
                // Each of the three song paths is passed to the same imageView in turn.
                imageLoader.displayImage(list.get(k).getPath(),folderviewholder.imageView);
                folderviewholder.nameViews[k].setText(titles[k]);
            }

            folderviewholder.moreText.setVisibility(View.VISIBLE);
        } else
        {
            // With fewer than three songs, there is one title per song, the other lines are
            // cleared and moreText is hidden; with zero songs the default art shows.
            count = list.size();
            int l =0;

            for(titles= new String[3]; l < count; l++)
            {

                titles[l] = list.get(l).getTitle();
                imageLoader.displayImage(list.get(l).getPath(),folderviewholder.imageView);
                folderviewholder.nameViews[l].setText(titles[l]);
            }
            for(; l < 3; l++) folderviewholder.nameViews[l].setText("");
            if(count == 0) imageLoader.displayImage(null, folderviewholder.imageView);
            folderviewholder.moreText.setVisibility(View.GONE);
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        // Rows are inflated with attachToRoot false, because RecyclerView attaches them itself.
        return new FolderViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.playlist_custom_row, viewgroup, false));
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder
    {

        TextView nameViews[];
        ImageView imageView;
        TextView moreText;
        TextView playlistName;

        public FolderViewHolder(View view)
        {
            super(view);
            // Three slots, matching the at most three titles written in onBindViewHolder.
            nameViews = new TextView[3];
            ((ImageView)view.findViewById(R.id.image1)).getDrawable().setColorFilter(HomeActivity.themeColor, PorterDuff.Mode.SRC_ATOP);
            imageView = (ImageView)view.findViewById(R.id.image3);
            playlistName = (TextView)view.findViewById(R.id.playlist_name);

            nameViews[0] = (TextView)view.findViewById(R.id.name1);
            nameViews[1] = (TextView)view.findViewById(R.id.name2);
            nameViews[2] = (TextView)view.findViewById(R.id.name3);
            moreText = (TextView)view.findViewById(R.id.name5);
        }


    }
}
