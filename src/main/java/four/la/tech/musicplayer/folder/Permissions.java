package four.la.tech.musicplayer.folder;

/**
 * Holds the platform media content control permission name as a constant.
 */
public final class Permissions {
    public static final class MediaPermission {
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
