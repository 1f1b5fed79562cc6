package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

/**
 * Declares no fields or methods.
 */
class Placeholder {
}
