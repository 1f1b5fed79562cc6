package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

public class ApiConstants {


    /**
     * Appended directly to the base URL, so that URL must end with its path separator.
     */
    public static final String DISPLAY_ADS = "display_ads";


    public static final String PARAM_PACKAGE_NAME = "package_name";
    public static final String PARAM_VERSION_CODE = "version_code";
    public static final String PARAM_CHECK_VERSION_CODE = "check_version_code";
    public static final String PARAM_FROM_PACKAGE_NAME = "from_package_name";
    public static final String PARAM_TO_PACKAGE_NAME = "to_package_name";

    public static final String PARAM_COUNTRY = "country";

    /**
     * Returned by getBodyContentType() in every request class here.
     */
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=UTF-8";
}
