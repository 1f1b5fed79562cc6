/*
 * Banner-ad callbacks for the artist screen: a successful load and a failed load are each written
 * to the error log under the tag "TAG", while open, leave-app and close events are ignored.
 */
package four.la.tech.musicplayer.folder.fragments.ViewArtistFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class ArtistAdListener extends AdListener {
    
    final ViewArtistFragment fragment;
    
    ArtistAdListener(ViewArtistFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }
    
    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }
    
    @Override
    public void onAdOpened() {
        
    }
    
    @Override
    public void onAdLeftApplication() {
        
    }
    
    @Override
    public void onAdClosed() {
        
    }
}
