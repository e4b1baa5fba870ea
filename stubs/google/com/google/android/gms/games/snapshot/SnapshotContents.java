// Plain stand-in for Google Play games' SnapshotContents: the bytes of an open saved game, read from
// its file and replaced by writeBytes until Snapshots.commitAndClose writes them back.
package com.google.android.gms.games.snapshot;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class SnapshotContents {
	final File mFile;
	private byte[] mBytes;

	SnapshotContents(final File pFile) {
		this.mFile = pFile;
	}

	public boolean writeBytes(final byte[] pContent) {
		this.mBytes = pContent;
		return true;
	}

	/** The bytes last written, else the saved file's bytes, else none (a new snapshot). */
	public byte[] readFully() {
		if (this.mBytes == null) {
			try {
				this.mBytes = this.mFile.exists() ? Files.readAllBytes(this.mFile.toPath()) : new byte[0];
			} catch (final IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return this.mBytes;
	}
}
