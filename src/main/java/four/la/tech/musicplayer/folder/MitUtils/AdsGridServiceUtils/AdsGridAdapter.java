package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;

import four.la.tech.musicplayer.folder.R;

import java.util.ArrayList;

/**
 * Shares the given list with the base adapter, so changes to that list appear after
 * notifyDataSetChanged.
 */
public class AdsGridAdapter extends ArrayAdapter<AdItem> {

    Context context;
    ArrayList<AdItem> ads = new ArrayList<>();
    private int layoutResId;

    public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdItem> ads) {
        super(context, layoutResourceId, ads);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.ads = ads;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AdsGridAdapter.ViewHolder holder;
        if (row == null) {
            // The context must be an Activity, or this cast fails.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new AdsGridAdapter.ViewHolder();
            holder.icon = (NetworkImageView) row.findViewById(R.id.appicon);
            holder.name = (TextView) row.findViewById(R.id.txt_grid_appname);
            // A marquee-ellipsized TextView only scrolls while it is selected.
            holder.name.setSelected(true);
            // The holder kept in the tag lets recycled rows skip findViewById.
            row.setTag(holder);

        } else {
            holder = (AdsGridAdapter.ViewHolder) row.getTag();
        }

        AdItem adItem = ads.get(position);
        ImageLoader imgLoader = AppController.getInstance().getImageLoader();
        Log.e("TAG","url" + adItem.getIcon());
        // Setting a new URL on a recycled NetworkImageView replaces the image left from its
        // previous position.
        holder.icon.setImageUrl(adItem.getIcon(),imgLoader);
        holder.name.setText(adItem.getName());

        return row;
    }

    private class ViewHolder {
        NetworkImageView icon;
        TextView name;
    }
}
