/*
 * Receives the transport controls of the session that MediaPlayerService builds, turns them into
 * PlayerFragment calls, then redraws the service's notification. Play and pause redraw at once
 * with the opposite button. Skip, fast-forward and rewind post a redraw 100 ms later through a
 * Handler on the calling thread's Looper, and that redraw always shows Pause. Seek and stop go no
 * further than the base class.
 */
package four.la.tech.musicplayer.folder.notificationManager;

import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;

class SessionCallback extends MediaSessionCompat.Callback {
  /**
   * The fragment is read from the service on every callback, so a fragment assigned later is
   * picked up.
   */
  final MediaPlayerService service;
  
  SessionCallback(MediaPlayerService mediaPlayerService) { this.service = mediaPlayerService; }
  
  @Override
  public void onFastForward() {
    super.onFastForward();
    Log.d("MediaService", "onFastForward");
    PlayerFragment playerFragment = this.service.playerFragment;
    // Even without a fragment, the delayed redraw below is still posted.
    if (playerFragment != null)
      playerFragment.playbackController.onComplete(); 
    (new Handler()).postDelayed(new FastForwardNotificationRunnable(this), 100L);
  }
  
  @Override
  public void onSeekTo(long position) { super.onSeekTo(position); }
  
  @Override
  public void onPause() {
    super.onPause();
    try {
      PlayerFragment playerFragment = this.service.playerFragment;
      if (playerFragment != null) {
        // togglePlayPause flips the current state, so it runs only while playing. The
        // notification then offers Play.
        if (playerFragment.isActive())
          playerFragment.togglePlayPause();
        // The notification is redrawn with a Play button even when nothing was toggled.
        MediaPlayerService mediaPlayerService = this.service;
        mediaPlayerService.showNotification(mediaPlayerService.createAction(R.drawable.ic_play_notif, "Play", "action_play"));
      } 
    } catch (Exception exception) { exception.printStackTrace(); }
  }
  
  @Override
  public void onPlay() {
    super.onPlay();
    try {
      Log.d("MediaService", "onPlay");
      PlayerFragment playerFragment = this.service.playerFragment;
      if (playerFragment != null) {
        // skipToggleOnPlay suppresses exactly one toggle, because it is cleared after every play.
        // Nothing is toggled while already playing.
        if (!playerFragment.skipToggleOnPlay && !playerFragment.isActive())
          playerFragment.togglePlayPause(); 
        playerFragment.skipToggleOnPlay = false;
        MediaPlayerService mediaPlayerService = this.service;
        mediaPlayerService.showNotification(mediaPlayerService.createAction(R.drawable.ic_pause_notif, "Pause", "action_pause"));
      } 
    } catch (Exception exception) { exception.printStackTrace(); }
  }
  
  @Override
  public void onRewind() {
    super.onRewind();
    Log.d("MediaService", "onRewind");
    PlayerFragment playerFragment = this.service.playerFragment;
    // As with fast-forward, the redraw is posted whether or not a fragment exists.
    if (playerFragment != null)
      playerFragment.playbackController.rewind(); 
    (new Handler()).postDelayed(new RewindNotificationRunnable(this), 100L);
  }
  
  @Override
  public void onSkipToNext() {
    super.onSkipToNext();
    try {
      // Without a fragment nothing happens, not even a redraw, unlike fast-forward and rewind.
      if (this.service.playerFragment != null) {
        // Codes 2 and 3 are the ones AudioPlayerBroadcastReceiver sends for next and previous.
        this.service.playerFragment.handleCommand(2);
        (new Handler()).postDelayed(new NextNotificationRunnable(this), 100L);
      } 
    } catch (Exception exception) { exception.printStackTrace(); }
  }
  
  @Override
  public void onSkipToPrevious() {
    super.onSkipToPrevious();
    try {
      if (this.service.playerFragment != null) {
        this.service.playerFragment.handleCommand(3);
        (new Handler()).postDelayed(new PreviousNotificationRunnable(this), 100L);
      } 
    } catch (Exception exception) { exception.printStackTrace(); }
  }
  
  @Override
  public void onStop() { super.onStop(); }
}
