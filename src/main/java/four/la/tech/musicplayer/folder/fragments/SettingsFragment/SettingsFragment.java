/*
 * The settings screen is hosted by HomeActivity. onAttach keeps the host both as HomeActivity and
 * as ThemeListener. onViewCreated then binds the views, requests a banner ad when a network is up,
 * logs an analytics event and fills the color grid from ColorPalette. onClick routes taps on the
 * rows and sheet buttons. Each swatch drawn by ColorAdapter calls applyThemeColor, which saves the
 * color and pushes it into this fragment's views, the host's views and the status bar. Because
 * applyThemeColor reads activity and listener, it relies on onAttach having run first.
 */
package four.la.tech.musicplayer.folder.fragments.SettingsFragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.AnalyticsBundleUtils;
import four.la.tech.musicplayer.folder.activities.AppConstants;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.activities.PrefUtils;
import four.la.tech.musicplayer.folder.data.ColorPalette;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

import java.util.ArrayList;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    GridView colorGrid;
    LinearLayout colorPickerSheet;

    Animation fadeInAnimation, fadeOutAnimation;

    ImageView backButton, closeButton, themeColorImg;
    View bottomMarginLayout;

    RelativeLayout themeCard, privacyPolicyLayout, moreAppsLayout, rateUsLayout;
    public RelativeLayout adsLayout;
    AdView adView;
    RelativeLayout actionContainer;
    ActivityHelper premiumChecker;
    HomeActivity activity;
    ThemeListener listener;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Lowers each RGB channel by 25 and clamps it at 0. For example, (63,81,181) becomes
     * (38,56,156) and (10,200,30) becomes (0,175,5). Alpha is not carried over, so the result is
     * always opaque.
     */
    public int darken(int color) {
        return Color.rgb(Math.max(Color.red(color) - 25, 0),
                Math.max(Color.green(color) - 25, 0),
                Math.max(Color.blue(color) - 25, 0));
    }

    /**
     * Returns true only when there is an active network and it is connected or connecting. It uses
     * getActivity(), so call it only while the fragment is attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is not in the try, so a host other than HomeActivity throws ClassCastException
        // here. Only the ThemeListener cast below is caught.
        activity = (HomeActivity) context;

        try {
            // If the host does not implement ThemeListener, the exception is printed and listener
            // stays null.
            listener = (ThemeListener) context;
        } catch (final ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // A banner is requested only when online. The listener is still attached either way, so it
        // also applies to any later load.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new SettingsAdListener(this));
        // The ads strip starts with the host's shared static theme color. applyThemeColor later
        // changes it to the new color.
        adsLayout.setBackgroundColor(HomeActivity.themeColor);

        // Each of the privacy, more-apps and rate-us rows calls isClickAllowed on this helper
        // before opening a link.
        premiumChecker = new ActivityHelper(getActivity());

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // If building or logging the analytics event fails, the stack trace is printed and the
        // rest of the view setup continues.
        try {
            Bundle params = AnalyticsBundleUtils.createItemBundle("11", "SETTINGS", "SETTINGS_ACTIVITY");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);

        colorGrid = (GridView) view.findViewById(R.id.gridview_cp);

        colorPickerSheet = (LinearLayout) view.findViewById(R.id.layout_bottomsheet_colorpicker);

        backButton = (ImageView) view.findViewById(R.id.settings_back_btn);
        closeButton = (ImageView) view.findViewById(R.id.btn_close_cp);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        themeCard = (RelativeLayout) view.findViewById(R.id.theme_card);
        themeColorImg = (ImageView) view.findViewById(R.id.theme_color_img);
        actionContainer = (RelativeLayout) view.findViewById(R.id.settings_action_container);
        privacyPolicyLayout = (RelativeLayout) view.findViewById(R.id.layout_privacypolicy_st);
        moreAppsLayout = (RelativeLayout) view.findViewById(R.id.layout_moreapps_st);
        rateUsLayout = (RelativeLayout) view.findViewById(R.id.layout_rateus_st);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        themeCard.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);

        // The grid gets an adapter only when the palette has entries. An empty palette leaves the
        // grid with no swatches.
        if (ColorPalette.getColors().size() != 0) {
            ColorAdapter colorAdapter = new ColorAdapter(getActivity(), ColorPalette.getColors());
            colorGrid.setAdapter(colorAdapter);
        }

        // The bottom spacer is 0 while the player is hidden and 65 dp while it is shown. This
        // height is set once per view creation.
        if (HomeActivity.isPlayerHidden) {
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());
        }

        // This is the same static theme color used for the ads strip above.
        themeColorImg.setBackgroundColor(activity.themeColor);
        actionContainer.setBackgroundColor(activity.themeColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_back_btn:
                // The back button leaves the screen through the host's back handling and also
                // closes the color sheet.
                getActivity().onBackPressed();
                colorPickerSheet.setVisibility(View.GONE);
                break;

            case R.id.theme_card:
                // Tapping the theme card toggles the color sheet between GONE and VISIBLE. A sheet
                // left INVISIBLE would also be switched to GONE.
                if (colorPickerSheet.getVisibility() == View.GONE) {
                    colorPickerSheet.setVisibility(View.VISIBLE);
                } else {
                    colorPickerSheet.setVisibility(View.GONE);
                }
                break;

            case R.id.layout_privacypolicy_st:
                // The privacy URL comes from a string resource, and the link opens only when the
                // helper allows the click.
                if (premiumChecker.isClickAllowed()) {
                    String url = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                break;

            case R.id.layout_moreapps_st:
                if (premiumChecker.isClickAllowed()) {
                    // Any failure to start the developer page is printed and otherwise ignored.
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(AppConstants.DEVELOPER_URL));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.layout_rateus_st:
                if (premiumChecker.isClickAllowed()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConstants.PACKAGE_NAME)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstants.PACKAGE_NAME)));
                    }
                }
                break;

            case R.id.btn_close_cp:
                colorPickerSheet.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Implemented by the host activity. applyThemeColor calls onThemeChanged after it has
     * recolored the views.
     */
    public interface ThemeListener {
        public void onColorSelected(int color);

        public void onThemeChanged();
    }

    /**
     * Grid adapter over color strings. The item id is the position.
     */
    public class ColorAdapter extends BaseAdapter {

        ArrayList<String> colors;

        private LayoutInflater inflater;

        public ColorAdapter(Context context, ArrayList<String> colors) {
            this.colors = colors;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses convertView when one is given. The image, the tint and the click listener are
            // set again on every call, so a recycled cell never keeps an earlier row's color.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_grid_color, null);
            }

            ImageView colorView = (ImageView) convertView.findViewById(R.id.img_colorselection_row);
            colorView.setImageResource(R.drawable.img_color);

            Log.e("=======", "=========" + colors.get(position));
            // The swatch drawable is multiplied by the parsed color, so each cell shows its
            // palette entry.
            colorView.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(position)),
                    PorterDuff.Mode.MULTIPLY));

            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured as final, so the click applies the color of the row
                    // it was bound to.
                    applyThemeColor(colors.get(position));
                }
            });

            return convertView;
        }
    }

    /**
     * Parses the color string and saves it under "pref_theme_color". It then recolors the
     * fragment, the host layouts and the tab icons, notifies the listener and updates the status
     * bar. All steps share one try, so an exception at any step keeps the steps before it and
     * skips the rest, including closing the sheet. An unparseable string stops at the first line,
     * and nothing is saved.
     */
    final void applyThemeColor(String color) {
        try {
            int colorValue = Color.parseColor(color);

            // The color is saved before any view changes, so the choice persists even if a later
            // view update throws.
            PrefUtils.saveInt("pref_theme_color", colorValue, getActivity());
            activity.themeUpdater.applyColor(colorValue);
            HomeActivity.topLayout.setBackgroundColor(colorValue);
            // This writes the host's static themeColor, so later reads through
            // HomeActivity.themeColor, such as in onViewCreated, see the new color.
            activity.themeColor = colorValue;
            adsLayout.setBackgroundColor(colorValue);
            themeColorImg.setBackgroundColor(colorValue);
            actionContainer.setBackgroundColor(colorValue);
            activity.nowPlayingLayout.setBackgroundColor(colorValue);

            // The four tab icons are tinted with SRC_ATOP, which keeps each icon's shape and
            // replaces its color.
            activity.folderIcon.getDrawable().setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
            activity.localIcon.getDrawable().setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
            activity.recentsIcon.getDrawable().setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
            activity.playlistIcon.getDrawable().setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);

            // If listener is null, this throws a NullPointerException inside the try. The icons
            // are already tinted, but the status bar update and closing the sheet are skipped.
            listener.onThemeChanged();

            // setStatusBarColor exists from Lollipop on. Clearing the translucent flag and adding
            // the system-bar-backgrounds flag lets the window draw the bar. The bar gets the
            // darkened shade, so (63,81,181) becomes (38,56,156).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) getContext()).getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(darken(colorValue));
            }
            // The sheet closes only when every earlier step succeeded.
            colorPickerSheet.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
