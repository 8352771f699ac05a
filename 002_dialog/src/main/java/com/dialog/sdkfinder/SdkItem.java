/*
 * Holds an SDK root path, and bases equality and hashing on that path alone.
 */
package com.dialog.sdkfinder;

/**
 * An SDK found by the SDKFinder: the root folder that holds config/, sdk/ and projects/.
 * Two items are equal when their paths are, so a root is listed once.
 */
public class SdkItem {

	private final String path;

	public SdkItem(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof SdkItem))
			return false;
		String otherPath = ((SdkItem) obj).path;
		// Two null paths count as equal, and hashCode gives 0 for null, which keeps hash-based
		// sets consistent.
		return path == null ? otherPath == null : path.equals(otherPath);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
