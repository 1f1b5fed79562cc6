package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import four.la.tech.musicplayer.folder.MitUtils.UnderlineTextView;
import four.la.tech.musicplayer.folder.R;

/**
 * Full-screen grid of remote ads. The AdsManager created in onCreate starts loading and calls
 * onAdsLoaded back on this activity.
 */
public class TrendingAppActivity extends AppCompatActivity implements AdsManager.AdsCallback{

    Activity activity;
    RelativeLayout adsLayout;
    AdsManager adsManager;
    private GridView gridView;
    UnderlineTextView privacyView;

    @Override
    public void onAdsLoaded() {

        if (adsManager.gridAds != null){
            // show gridview
            gridView.setVisibility(View.VISIBLE);

            // show Text View Layout
            adsLayout.setVisibility(View.VISIBLE);

            AdsGridAdapter adsGridAdapter = new AdsGridAdapter(
                    activity,
                    R.layout.ads_griditem,
                    adsManager.gridAds);

            gridView.setAdapter(adsGridAdapter);

            gridView.setOnItemClickListener(new AdItemClickListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trendind_app);

        activity = this;
        adsManager = new AdsManager(activity);

        ImageView img_back = (ImageView) findViewById(R.id.btn_Adsback);
        RelativeLayout rowNoNetIntert = (RelativeLayout) findViewById(R.id.no_internet_layout);
        adsLayout = (RelativeLayout) findViewById(R.id.layout_adstext);
        gridView = (GridView) findViewById(R.id.ads_gridview);

        // AdsManager applies the same check and skips loading when it fails, so only the
        // no-internet row shows.
        if(ConnectivityReceiver.isConnected()) /// internet availability
        {
            rowNoNetIntert.setVisibility(View.GONE);
        }else
        {
            rowNoNetIntert.setVisibility(View.VISIBLE);
        }

        img_back.setOnClickListener(new BackClickListener(this));

        privacyView = (UnderlineTextView) findViewById(R.id.privacy);
        privacyView.setOnClickListener(new PrivacyClickListener(this));
    }
}
