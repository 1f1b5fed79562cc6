/*
 * Robolectric tests for MediaPlayerService, driven the way the app reaches it. setUp creates the
 * service, registers its binder for binding, starts HomeActivity and plays all of folder 0, giving
 * a queue of Alpha, Beta and Gamma at position 0. The main test checks the notification with id 1
 * and the player's state across three kinds of input: start commands paired with the session
 * callback, repeated pause and play, and broadcast actions. The second test only binds and unbinds
 * a fresh service.
 */
package four.la.tech.musicplayer.folder.notificationManager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.TestDevice;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    Application app;
    ServiceController<MediaPlayerService> service;
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestDevice.forgetKept();
        TestDevice.addSong("Music/a.mp3", "Alpha", "Ann", "One", 5000);
        TestDevice.addSong("Music/b.mp3", "Beta", "Bob", "One", 6000);
        TestDevice.addSong("Music/c.mp3", "Gamma", "Cid", "One", 7000);
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MediaPlayerService.class).create();
        // Any bindService to this component from the app now receives the binder of the service
        // created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.get().onBind(new Intent(app, MediaPlayerService.class)));
        // Registered before the activity starts, so any bind the activity makes gets this binder.
        home = TestDevice.startHome().get();
        home.onFolderClick(0);
        TestDevice.idle();
        // Play all fills the queue from the opened folder and starts at position 0.
        home.findViewById(R.id.folder_play_all_fab).performClick();
        TestDevice.idle();
    }

    /**
     * Starts the service with a notification button's action. Robolectric's media session service
     * drops what the session's controller sends, so the session's callback is then called as
     * that service would call it.
     */
    private void start(String action, Runnable sessionCall) {
        // Flags 0 and start id 1 are passed, and the intent's action chooses the button.
        service.withIntent(new Intent(app, MediaPlayerService.class).setAction(action)).startCommand(0, 1);
        sessionCall.run();
        TestDevice.idle();
    }

    private void broadcast(String action) {
        // Each action name is a fixed prefix plus the given suffix.
        app.sendBroadcast(new Intent("folder.ets.ets.photo." + action));
        TestDevice.idle();
    }

    @Test
    public void notificationAndItsControls() {
        // Starting playback also started the service.
        assertEquals(new Intent(home, MediaPlayerService.class).getComponent(),
                shadowOf(app).getNextStartedService().getComponent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Alpha", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());

        SessionCallback session = new SessionCallback(service.get());
        // A second pause, or a second play, leaves the state as the first one set it.
        for (int twice = 0; twice < 2; twice++) {
            start(MediaActions.ACTION_PAUSE, session::onPause);
            assertFalse(PlayerFragment.mediaPlayer.isPlaying());
            // The second notification action switches to "Play" once paused.
            assertEquals("Play", shadowOf(manager).getNotification(1).actions[1].title);
        }
        for (int twice = 0; twice < 2; twice++) {
            start(MediaActions.ACTION_PLAY, session::onPlay);
            assertTrue(PlayerFragment.mediaPlayer.isPlaying());
        }
        start(MediaActions.ACTION_NEXT, session::onSkipToNext);
        assertEquals(1, HomeActivity.queuePosition);
        // Skipping moves the position from 0 to 1, and the notification's title follows the new
        // song.
        assertEquals("Beta", shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        broadcast("ACTION_NEXT");
        // Next moves from 1 to 2, then previous returns to 1.
        assertEquals(2, HomeActivity.queuePosition);
        broadcast("ACTION_PREV");
        assertEquals(1, HomeActivity.queuePosition);
        // The same action toggles, first pausing and then playing again.
        broadcast("ACTION_PLAY_PAUSE");
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        broadcast("ACTION_PLAY_PAUSE");
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());
    }

    /** A client that binds and unbinds without attaching a player host. */
    @Test
    public void unbindingBeforeAnyHostIsAttached() {
        // The test passes as long as this create, bind, unbind and destroy sequence throws
        // nothing.
        Robolectric.buildService(MediaPlayerService.class).create().bind().unbind().destroy();
    }
}
