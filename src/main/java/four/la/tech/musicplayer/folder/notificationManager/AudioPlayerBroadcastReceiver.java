/*
 * Turns three broadcast action strings into numeric commands on the PlaybackControl that the
 * receiving Context must implement. Play/pause first marks the player as playing if it is not,
 * refreshes the notification and sends command 6. Next sends 2 and previous sends 3. Any exception
 * thrown by the controller is swallowed, and any other action is ignored.
 */
package four.la.tech.musicplayer.folder.notificationManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

public class AudioPlayerBroadcastReceiver extends BroadcastReceiver {


    PlaybackControl playerControl;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        // The Context is cast on every broadcast, so a Context that does not implement
        // PlaybackControl throws ClassCastException before the action is read.
        playerControl = (PlaybackControl)context;

        String action = intent.getAction();

        if (action.equalsIgnoreCase("folder.ets.ets.photo.ACTION_PLAY_PAUSE")) {
            try {
                // This path only ever sets playing to true; the actual switch is left to command
                // 6.
                if (!playerControl.isPlaying()) {
                    playerControl.setPlaying(true);
                }
                playerControl.updateNotification();
                playerControl.sendCommand(6);
            } catch (Exception e) {
            }
        } else if (action.equalsIgnoreCase("folder.ets.ets.photo.ACTION_NEXT")) {
            try {
                playerControl.sendCommand(2);
            } catch (Exception e) {
            }
        } else if (action.equalsIgnoreCase("folder.ets.ets.photo.ACTION_PREV")) {
            try {
                playerControl.sendCommand(3);
            } catch (Exception e) {
            }
        }

    }




    public interface PlaybackControl {
        MediaPlayer getMediaPlayer();

        void sendCommand(int cmd);

        boolean isPlaying();

        void setPlaying(boolean isPlaying);

        void updateNotification();

    }
}
