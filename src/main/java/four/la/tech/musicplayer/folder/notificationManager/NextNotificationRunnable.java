/*
 * Runnable that SessionCallback posts after a skip to the next track; it redraws the service's
 * notification with a Pause button that carries action_pause.
 */
package four.la.tech.musicplayer.folder.notificationManager;

import four.la.tech.musicplayer.folder.R;

class NextNotificationRunnable implements Runnable {
  final SessionCallback callback;
  
  NextNotificationRunnable(SessionCallback callback) { this.callback = callback; }
  
  @Override
  public void run() {
    MediaPlayerService mediaPlayerService = this.callback.service;
    mediaPlayerService.showNotification(mediaPlayerService.createAction(R.drawable.ic_pause_notif, "Pause", "action_pause"));
  }
}
