/*
 * Runs the whole app start under Robolectric against a StandInServer and drives it step by step.
 * The music folder is copied onto the device's storage, with a duration for each file. The splash
 * activity is then started, and the test waits for its version-check request and answers any
 * permission request as granted. It dismisses the update dialog, captures the intent that starts
 * HomeActivity and waits for its list adapter. Finally it prints the visible texts and writes a
 * PNG. Every wait goes through step, and all waits share one deadline fixed when the instance is
 * built.
 */
package four.la.tech.musicplayer.folder;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Locale;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.activities.SplashActivity;
import four.la.tech.musicplayer.folder.data.MediaStore;
import four.la.tech.musicplayer.folder.standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; surefire runs only *Test by default). Run it explicitly:
 * {@code mvn -q test -Dtest=AppStart -Dmusic.dir=/abs/path/to/music}.
 * It starts the stand-in server, puts the folder's audio files on the device's storage, starts the
 * launcher activity, allows the permissions, waits for home and its LoadTask, then prints the texts
 * on the screen and saves target/home.png (setting home.png changes the file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /**
     * Fixed once, when the instance is built, so all waits share it. With the default of 60, the
     * deadline is construction time plus 60,000 ms.
     */
    private final long deadline = System.currentTimeMillis() + 1000L * Integer.getInteger("start.timeout.s", 60);

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.fromSettings();
        try {
            // A URL passed with -Dads.base.url is kept. The standIn check below then compares
            // unequal, and the wait for the version-check request is skipped.
            if (System.getProperty("ads.base.url") == null) {
                System.setProperty("ads.base.url", server.getBaseUrl());
            }
            // Tracker's fixed host (and the ad icons' hosts) reach the stand-in as an HTTP proxy.
            server.routeHttpHere();
            System.out.println("AppStart: stand-in server at " + server.getBaseUrl());

            File storage = Environment.getExternalStorageDirectory();
            String musicDir = System.getProperty("music.dir");
            // Without music.dir nothing is copied, and home starts with its empty views.
            int copied = musicDir == null ? 0 : copyAudio(new File(musicDir), storage);
            System.out.println("AppStart: " + copied + " audio file(s) put in " + storage);

            Application app = RuntimeEnvironment.getApplication();
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // The version check's answer (from the stand-in) comes while the permissions are asked for.
            boolean standIn = server.getBaseUrl().equals(System.getProperty("ads.base.url"));
            // Each step runs 100 ms of main-looper time. The loop ends once the server has
            // recorded at least one request to /check_version_code, or step throws at the
            // deadline.
            while (standIn && server.received("/check_version_code").isEmpty()) {
                step("the version check");
            }
            // Five more steps, about 500 ms of looper time, give the reply time to be delivered
            // and handled before permissions are answered.
            for (int i = 0; i < 5; i++) {
                step("the version check's answer");
            }
            // The user taps Allow on every permission asked for.
            ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A fresh int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so
                // every requested permission is reported as granted.
                splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }

            Intent homeIntent = null;
            // getNextStartedActivity removes each intent it returns, so intents for other
            // activities are dropped here while the loop looks for HomeActivity.
            while (homeIntent == null) {
                step("HomeActivity to be started");
                // Home waits for the update dialog; the user taps Remind Me Later.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    System.out.println("AppStart: update dialog shown; tapping Remind Me Later");
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                }
                Intent started = shadowOf(app).getNextStartedActivity();
                if (started != null && started.getComponent() != null
                        && HomeActivity.class.getName().equals(started.getComponent().getClassName())) {
                    homeIntent = started;
                }
            }
            // Pause the splash, set home up, then stop and destroy the splash: this follows
            // Android's order when one activity starts another.
            splash.pause();
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
            splash.stop().destroy();
            // See loaded: home counts as ready once its local-music list has an adapter.
            while (!loaded(home.get())) {
                step("HomeActivity's LoadTask to finish");
            }
            // Let replies, layout passes and the fade-in animations settle.
            for (int i = 0; i < 10; i++) {
                // Ten rounds of 200 ms give 2 s of looper time for animations, with 300 ms of real
                // sleep for background threads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(30);
            }

            View root = home.get().getWindow().getDecorView();
            System.out.println("AppStart: texts on the home screen:");
            // A width of 0 means the window was never laid out, so printTexts then skips the
            // on-screen rectangle check.
            printTexts(root, root.getWidth() > 0);
            // A relative path such as the default target/home.png resolves against the working
            // directory.
            File png = new File(System.getProperty("home.png", "target/home.png"));
            savePng(root, png);
            System.out.println("AppStart: screen saved to " + png.getAbsolutePath());
        } finally {
            // Runs on every exit, including a timeout thrown by step, so the server never outlives
            // the run.
            server.stop();
        }
    }

    /** Runs the main looper a little and lets background threads (AsyncTask, Volley) work. */
    private void step(String waitingFor) throws InterruptedException {
        // Every wait loop calls this, so the single deadline bounds the whole run, not each wait
        // on its own.
        if (System.currentTimeMillis() > deadline) {
            throw new AssertionError("AppStart: timed out waiting for " + waitingFor);
        }
        // Robolectric's main looper advances only when told to. The 20 ms of real sleep lets
        // background threads post their results in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** HomeInitializer, run when LoadTask ends, gives the local-music list its adapter. */
    private static boolean loaded(HomeActivity home) {
        View list = home.findViewById(R.id.localMusicList_home);
        return list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null;
    }

    /**
     * Recursively mirrors the folder tree under `to` and copies only files that MediaStore.isAudio
     * accepts. It returns the number of files copied, and 0 when `from` cannot be listed, for
     * example when it is not a directory.
     */
    private static int copyAudio(File from, File to) throws IOException {
        int count = 0;
        File[] files = from.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                count += copyAudio(file, target);
            } else if (MediaStore.isAudio(file.getName())) {
                // A nested source file needs its mirrored directories created before Files.copy
                // can write it.
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                String name = target.getName();
                // The title is the file name without its extension, for example "Track 1.mp3"
                // gives "Track 1". Artist and album are null, so the file carries no such tags.
                TestDevice.describe(target, name.substring(0, name.lastIndexOf('.')), null, null, durationMs(target));
                count++;
            }
        }
        return count;
    }

    /** The file's playing time: exact for WAV, else estimated from its size at 128 kbit/s. */
    private static int durationMs(File file) {
        if (file.getName().toLowerCase(Locale.ROOT).endsWith(".wav")) {
            try {
                AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
                // Frames divided by frames per second, in milliseconds. For example, 88,200 frames
                // at 44,100 Hz give 2000 ms.
                return (int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
            } catch (Exception e) {
                System.out.println("AppStart: no duration read from " + file + ": " + e);
            }
        }
        // Also reached when the WAV cannot be read. At 128 kbit/s, 128 bits play per millisecond,
        // so 1,600,000 bytes give 1,600,000 × 8 / 128 = 100,000 ms.
        return (int) (file.length() * 8 / 128);
    }

    /** Prints the non-empty texts of the shown TextViews that are on the screen (when laid out). */
    private static void printTexts(View view, boolean laidOut) {
        // isShown is false when the view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // When laid out, getGlobalVisibleRect is false for views clipped or scrolled off the
        // screen.
        if (view instanceof TextView && (!laidOut || view.getGlobalVisibleRect(new Rect()))) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are left out.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), laidOut);
            }
        }
    }

    private static void savePng(View root, File file) throws IOException {
        int width = root.getWidth();
        int height = root.getHeight();
        // An unlaid-out root is measured and laid out at the display size, which Config fixes at
        // 360x640 dp times the density.
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = root.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile is needed here: a bare name like "home.png" has a null getParentFile,
        // and mkdirs would then fail with a NullPointerException.
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
