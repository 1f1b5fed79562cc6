/*
 * Holds the package name, the developer page link and the two preference keys that the
 * update-dialog flow reads and writes.
 */
package four.la.tech.musicplayer.folder.activities;

public class AppConstants {
    public static String PACKAGE_NAME = "four.la.tech.musicplayer.folder";
    public static String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static final String FIRST_LAUNCH_KEY = "date_first_launch";
    public static final String REMIND_LATER_KEY = "is_remind_me_later";
}
