/*
 * A service that mirrors the player fragment's state into a MediaSessionCompat and an ongoing
 * media-style notification. It gets the PlayerFragment from HomeActivity in onStartCommand or from
 * a PlayerFragmentProvider in attachPlayerHost, registers itself as the playback listener and
 * builds a session. handleIntent then passes the intent's action to the session's transport
 * controls, which reach SessionCallback, and SessionCallback drives the fragment and redraws the
 * notification. Each notification button is a PendingIntent that starts this service again with an
 * action string, which closes the loop. The session is released on unbind, and notification 1 is
 * cancelled when the task is removed.
 */
package four.la.tech.musicplayer.folder.notificationManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.activities.PrefUtils;
import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;
import four.la.tech.musicplayer.folder.player.PlayerFragmentProvider;

public class MediaPlayerService extends Service implements PlayerFragment.PlaybackListener {
    /**
     * Set by onStartCommand and attachPlayerHost and read by SessionCallback; while it is null,
     * setupMediaSession and updatePlaybackState do nothing.
     */
    PlayerFragment playerFragment;
    /**
     * Replaced on every setupMediaSession. showNotification and updatePlaybackState dereference
     * it, so a session must have been built first.
     */
    private MediaSessionCompat mediaSession;
    /**
     * Comes from the current session; handleIntent drops every action while it is null.
     */
    private MediaControllerCompat mediaController;
    private PlayerFragmentProvider playerHost;
    /**
     * The bind intent, kept so that attachPlayerHost can replay its action after the client
     * attaches.
     */
    Intent serviceIntent;
    private NotificationManager notificationManager;
    String channelName = "my_package_channel";
    /**
     * Used both to create the channel and, on API 26 and later, in the notification builder, so
     * the two must match.
     */
    String channelId = "my_package_channel_1"; // The id of the channel.
    String channelDescription = "my_package_first_channel";
    private MediaPlayer mediaPlayer;
    private boolean started = false;



    /**
     * Called from showNotification after notificationManager is assigned; calling it again with
     * the same id is accepted by the platform.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel=new NotificationChannel(channelId,channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds a fresh session from the fragment's current song or file, art and play state, and
     * installs SessionCallback last so transport controls only reach it once the session is fully
     * set up.
     */
    private void setupMediaSession() {

        //if playerFragment is null server will not make a session until started a session.
        if(playerFragment!=null) {
            // Lets playback changes in the fragment reach onPlaybackChanged.
            playerFragment.playbackListener = this;

            // Make a session.
            ComponentName receiver = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
            Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON); mediaButtonIntent.setComponent(receiver);
            this.mediaPlayer = PlayerFragment.mediaPlayer;
            // Each start builds a new session, so the one before it is released.
            if (this.mediaSession != null) this.mediaSession.release();
            this.mediaSession = new MediaSessionCompat(getApplication(), "sample session", receiver, null);
            // Without these flags the session would not receive hardware media buttons or
            // transport controls.
            this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

            // PlayerFragment title & artist.
            if (playerFragment.songMode) {
                if (playerFragment.currentSong != null) {
                    metadataBuilder.putString("android.media.metadata.TITLE", playerFragment.currentSong.getTitle());
                    metadataBuilder.putString("android.media.metadata.ARTIST", playerFragment.currentSong.getArtist());
                }
            }
            else {
                if (playerFragment.currentFile != null) {
                    metadataBuilder.putString("android.media.metadata.TITLE", playerFragment.currentFile.getTitle());
                    metadataBuilder.putString("android.media.metadata.ARTIST", "");
                }
            }
            // Album art is added only when the chain from the fragment's album art view down to
            // its bitmap is fully non-null.
            if (playerFragment.albumArt != null && playerFragment.albumArt.getDrawable() != null && ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap() != null)
                metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap());
            this.mediaSession.setMetadata(metadataBuilder.build());

            // The advertised actions decide which controls the system offers for this session.
            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            // Rewind, fast-forward and stop are not advertised.
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE);
            try {
                // With no player the state stays at the builder default.
                if (PlayerFragment.mediaPlayer != null) stateBuilder.setState(PlayerFragment.mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f);
            }
            catch (Exception e) {e.printStackTrace();}
            this.mediaSession.setPlaybackState(stateBuilder.build());
            this.mediaSession.setActive(true);
            // handleIntent uses this controller, so actions that arrive before any session exists
            // are dropped.
            this.mediaController = this.mediaSession.getController();
            this.mediaSession.setCallback(new SessionCallback(this));
        }
    }


    /**
     * Refreshes metadata and state on the existing session without rebuilding it; showNotification
     * calls it after every notify.
     */
    void updatePlaybackState () {
        if(this.playerFragment!=null) {
            this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
            // PlayerFragment title & artist.
            if (playerFragment.songMode) {
                if (playerFragment.currentSong != null) {
                    metadataBuilder.putString("android.media.metadata.TITLE", playerFragment.currentSong.getTitle());
                    metadataBuilder.putString("android.media.metadata.ARTIST", playerFragment.currentSong.getArtist());
                }
            }
            else {
                if (playerFragment.currentFile != null) {
                    metadataBuilder.putString("android.media.metadata.TITLE", playerFragment.currentFile.getTitle());
                    metadataBuilder.putString("android.media.metadata.ARTIST", "");
                }
            }
            // Unlike setupMediaSession, a failure while reading the bitmap here is caught and the
            // metadata simply has no art.
            if (playerFragment.albumArt != null && playerFragment.albumArt.getDrawable() != null && ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap() != null) {
                try {
                metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap());
                } catch (Exception e) {e.printStackTrace();}
            }
            this.mediaSession.setMetadata(metadataBuilder.build());

            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE);
            try {if (PlayerFragment.mediaPlayer != null) stateBuilder.setState(PlayerFragment.mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f);} catch (Exception e) {e.printStackTrace();}
            this.mediaSession.setPlaybackState(stateBuilder.build());
            this.mediaSession.setActive(true);
        }
    }


    /**
     * Each bind returns a new LocalBinder; the intent is kept for attachPlayerHost.
     */
    @Override
    public IBinder onBind(Intent intent) {

        serviceIntent = intent;
        // Set up and return communication.
        return new LocalBinder();
    }

    /**
     * The order matters: fragment lookup, then listener, then session, then the intent, because
     * handleIntent needs the controller that setupMediaSession creates. Each start rebuilds the
     * session.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The fragment is taken from a static host activity. Any failure, such as a null host or a
        // host that is not a HomeActivity, is logged and leaves the previous fragment in place.
        try {playerFragment = ((HomeActivity)PlayerFragment.hostActivity).getPlayerFragment();}
        catch (Exception e) {e.printStackTrace();}

        if(playerFragment!=null) playerFragment.playbackListener = this;

        // Set up session.
        setupMediaSession();

        //start our work
        handleIntent(intent);
        // Uses the base class's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        //cancel the notification
        try {
            // Id 1 is the same id that showNotification posts with.
            notificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The session, if one was built, is released on unbind. A later start or attach builds a
        // new one in setupMediaSession.
        if (this.mediaSession != null) this.mediaSession.release();
        return super.onUnbind(intent);
    }



    /**
     * Entry point for a bound client. It follows the same steps as onStartCommand, but the
     * fragment comes from the host and the action comes from the stored bind intent.
     */
    public void attachPlayerHost(PlayerFragmentProvider host) {
        playerHost  = host;
        playerFragment = playerHost.getPlayerFragment();

        if(playerFragment!=null) playerFragment.playbackListener = this;

        // Set up session
        setupMediaSession();

        // Start work.
        handleIntent(serviceIntent);
    }

    private void handleIntent(Intent intent) {
        // A null intent or an intent without an action does nothing; a service restart can deliver
        // a null intent.
        if( intent == null || intent.getAction() == null )
            return;

        String action = intent.getAction();

        //call media controls according to actions
        if( this.mediaController != null && action.equalsIgnoreCase(MediaActions.ACTION_PLAY) ) {
            this.mediaController.getTransportControls().play();
        } else if( this.mediaController != null && action.equalsIgnoreCase(MediaActions.ACTION_PAUSE) ) {
            this.mediaController.getTransportControls().pause();
        } else if( this.mediaController != null && action.equalsIgnoreCase(MediaActions.ACTION_FAST_FORWARD) ) {
            this.mediaController.getTransportControls().fastForward();
        } else if( this.mediaController != null && action.equalsIgnoreCase(MediaActions.ACTION_REWIND) ) {
            this.mediaController.getTransportControls().rewind();
        } else if( this.mediaController != null && action.equalsIgnoreCase(MediaActions.ACTION_PREVIOUS) ) {
            this.mediaController.getTransportControls().skipToPrevious();
        } else if( this.mediaController != null && action.equalsIgnoreCase(MediaActions.ACTION_NEXT) ) {
            this.mediaController.getTransportControls().skipToNext();
        }else if( this.mediaController != null && action.equalsIgnoreCase(MediaActions.ACTION_STOP) ) {
            this.mediaController.getTransportControls().stop();
        }
    }

    /**
     * playPauseAction is the middle button, between Previous (0) and Next (2). Compact-view index 1 picks
     * it.
     */
    void showNotification (final NotificationCompat.Action playPauseAction) {
        // The manager is fetched again each time, and the channel is made sure of before anything
        // is posted.
        notificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        createNotificationChannel();

        //style way to show a notification
        android.support.v4.media.app.NotificationCompat.MediaStyle style = new android.support.v4.media.app.NotificationCompat.MediaStyle();

        //present on the compact view itself
        style.setShowActionsInCompactView(new int[] {1});
        // Links the notification's buttons and artwork to the current session; a session must have
        // been built first.
        style.setMediaSession(this.mediaSession.getSessionToken());

        //Pending intent when user dismisses the notification
        Intent serviceIntent = new Intent(getApplicationContext(), MediaPlayerService.class);
        serviceIntent.setAction(MediaActions.ACTION_STOP);
        // Dismissing the notification starts this service with action_stop, which reaches
        // SessionCallback.onStop. PendingIntents are matched by their intent's action, so they
        // stay distinct from the button intents even though all use request code 1.
        final PendingIntent serviceStopIntent = PendingIntent.getService(getApplicationContext(), 1, serviceIntent, 0);

        String artist = "";
        // An artist is shown only in song mode; file mode leaves the text blank.
        if(playerFragment!=null && playerFragment.songMode)
            artist = playerFragment.currentSong.getArtist();

        Intent notifyIntent = new Intent(this, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notifyIntent, 0);



        Bitmap icon = null;
        // Any failure reading the fragment's art, including a null fragment or a drawable that is
        // not a BitmapDrawable, falls back to the default music bitmap.
        try {icon = ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap();} catch (Exception e) {e.printStackTrace();}
        if (icon == null) icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_defaultmusic);

        NotificationCompat.Builder builder;
        // The notification accent colour comes from the stored theme preference.
        int color = PrefUtils.getInt("pref_theme_color",getApplicationContext());
        // API 26 and later need the channel id in the builder; apart from that, both branches
        // build the same notification.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            builder = new NotificationCompat.Builder(this, channelId)
                    .setStyle(style)
                    .setSmallIcon(R.drawable.ic_music_notify)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDeleteIntent(serviceStopIntent)
                    .addAction(createAction(R.drawable.ic_skip_previous_notif, "Previous", MediaActions.ACTION_PREVIOUS))
                    .addAction(playPauseAction)
                    .addAction(createAction(R.drawable.ic_skip_next_notif, "Next", MediaActions.ACTION_NEXT))
                    .setContentTitle(playerFragment.titleText.getText())
                    .setContentText(artist)
                    .setLargeIcon(icon)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setColor(color)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent);
        }else{
            builder = new NotificationCompat.Builder(this)
                    .setStyle(style)
                    .setSmallIcon(R.drawable.ic_music_notify)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDeleteIntent(serviceStopIntent)
                    .addAction(createAction(R.drawable.ic_skip_previous_notif, "Previous", MediaActions.ACTION_PREVIOUS))
                    .addAction(playPauseAction)
                    .addAction(createAction(R.drawable.ic_skip_next_notif, "Next", MediaActions.ACTION_NEXT))
                    .setContentTitle(playerFragment.titleText.getText())
                    .setContentText(artist)
                    .setLargeIcon(icon)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setColor(color)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent);
        }
        builder.build();

        // Posting with id 1 replaces the previous notification instead of adding another.
        try {notificationManager.notify(1, builder.build());} catch (Exception e) {e.printStackTrace();}

        updatePlaybackState();
    }

    /**
     * Each button is a service PendingIntent that carries only the action string. For example,
     * ("Next", action_next) starts this service on tap, and onStartCommand then calls
     * handleIntent, which calls skipToNext.
     */
    final NotificationCompat.Action createAction(int icon, String title, String serviceCmd ) {

        //simple method to get corresponding pending intent for each notification button.
        Intent intent = new Intent(getApplicationContext(), MediaPlayerService.class);
        intent.setAction(serviceCmd);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1,
                intent, 0);
        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }

    /**
     * A player that is playing gets a Pause button; a paused player, or no player at all, gets a
     * Play button. playerFragment must be non-null here.
     */
    @Override
    public void onPlaybackChanged() {
        //show notification according to changes in playback
        if (playerFragment.mediaPlayer != null && playerFragment.mediaPlayer.isPlaying())
            showNotification(createAction(R.drawable.ic_pause_notif, "Pause", MediaActions.ACTION_PAUSE));
        else showNotification(createAction(R.drawable.ic_play_notif, "Play", MediaActions.ACTION_PLAY));
    }

    /**
     * Gives clients that bind in the same process direct access to this service, so they can call
     * attachPlayerHost.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }
}
