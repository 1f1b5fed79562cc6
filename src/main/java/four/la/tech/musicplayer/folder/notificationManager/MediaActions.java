/*
 * Holds the action strings that MediaPlayerService puts on notification intents and later matches
 * in handleIntent, plus the log tag. Matching uses equalsIgnoreCase, so the values must agree
 * apart from letter case.
 */
package four.la.tech.musicplayer.folder.notificationManager;

public class MediaActions {
    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_REWIND = "action_rewind";
    public static final String ACTION_FAST_FORWARD = "action_fast_foward";
    public static final String ACTION_NEXT = "action_next";
    public static final String ACTION_PREVIOUS = "action_previous";
    public static final String ACTION_STOP = "action_stop";
    public static final String LOG_TAG = "MediaService";
}
