// Plain stand-in for Google Play games' Snapshot: an open saved game and its contents.
package com.google.android.gms.games.snapshot;

public final class Snapshot {
	private final SnapshotContents mSnapshotContents;

	Snapshot(final SnapshotContents pSnapshotContents) {
		this.mSnapshotContents = pSnapshotContents;
	}

	public SnapshotContents getSnapshotContents() {
		return this.mSnapshotContents;
	}
}
