package four.la.tech.musicplayer.folder.data;

/**
 * The stored audio-effect values. Nothing edits them, so they keep their defaults.
 */
public class PlayerSettings {
    private final short[] levels = new short[5];

    public boolean isEnabled() {
        return true;
    }

    public short[] getLevels() {
        return levels;
    }

    public short getStrength() {
        return 0;
    }

    public short getPreset() {
        return 0;
    }

    public short getReverb() {
        return 0;
    }
}
