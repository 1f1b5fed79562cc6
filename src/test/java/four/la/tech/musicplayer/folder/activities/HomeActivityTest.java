package four.la.tech.musicplayer.folder.activities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.TestDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        TestDevice.forgetKept();
    }

    @Test
    public void homeListsTheScannedSongs() throws Exception {
        TestDevice.addSong("Rock/a.mp3", "Alpha", "Ann", "One", 5000);
        TestDevice.addSong("Jazz/b.mp3", "Beta", "Bob", "Two", 6000);
        HomeActivity home = TestDevice.startHome().get();
        String texts = TestDevice.texts(home.findViewById(R.id.localMusicList_home));
        assertTrue(texts, texts.contains("Alpha") && texts.contains("Beta"));
        assertEquals(2, HomeActivity.folderRepository.getFolders().size());
    }
}
