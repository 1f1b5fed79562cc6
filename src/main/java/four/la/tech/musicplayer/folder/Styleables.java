package four.la.tech.musicplayer.folder;

/**
 * Holds the styleable attribute arrays read by the custom text views.
 */
public final class Styleables {
    public static final class TextViewStyleable {
        public static final int[] MyTextView = R.styleable.MyTextView;
    }
}
