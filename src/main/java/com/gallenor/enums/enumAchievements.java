package com.gallenor.enums;

/**
 * Achievements; name() is the id fired and registered.
 */
public enum enumAchievements {
	onEasySongsCompleted, onNormalSongsCompleted, onHardSongsCompleted, onAllSongsWithThreeStarsCompleted,
	onAllSongsWithAllNotesCompleted, onDownloadSongFromInternet, onDownload3SongsFromInternet
}
