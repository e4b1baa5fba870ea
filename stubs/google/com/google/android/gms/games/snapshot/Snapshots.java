// Plain stand-in for Google Play games' saved games: a snapshot is a file in the app's private files
// (files/snapshots/<name>), so it survives a restart; commitAndClose writes what was put in it.
package com.google.android.gms.games.snapshot;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class Snapshots {
	public static final class OpenSnapshotResult {
		private final Snapshot mSnapshot;

		OpenSnapshotResult(final Snapshot pSnapshot) {
			this.mSnapshot = pSnapshot;
		}

		/** null when the snapshot does not exist and was not to be created. */
		public Snapshot getSnapshot() {
			return this.mSnapshot;
		}
	}

	public PendingResult<OpenSnapshotResult> open(final GoogleApiClient pApiClient, final String pFileName, final boolean pCreateIfNotFound) {
		final File file = new File(new File(pApiClient.getContext().getFilesDir(), "snapshots"), pFileName);
		final Snapshot snapshot = (file.exists() || pCreateIfNotFound) ? new Snapshot(new SnapshotContents(file)) : null;
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(snapshot));
	}

	public void commitAndClose(final GoogleApiClient pApiClient, final Snapshot pSnapshot, final SnapshotMetadataChange pMetadataChange) {
		final SnapshotContents contents = pSnapshot.getSnapshotContents();
		contents.mFile.getParentFile().mkdirs();
		try {
			Files.write(contents.mFile.toPath(), contents.readFully());
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
