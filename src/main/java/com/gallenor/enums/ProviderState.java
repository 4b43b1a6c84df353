/*
 * Stages of a song download, in order; progress uses their ordinals.
 */
package com.gallenor.enums;

public enum ProviderState {
	NOOP, STABLISHING_CONNECTION, DOWNLOADING, UNPACKING, FINISHING
}
