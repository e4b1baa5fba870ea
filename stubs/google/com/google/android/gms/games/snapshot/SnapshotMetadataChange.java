// Plain stand-in for Google Play games' SnapshotMetadataChange: only the empty change, which the
// saved-games stand-in accepts and keeps no metadata for.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChange {
	public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();

	private SnapshotMetadataChange() {
	}
}
