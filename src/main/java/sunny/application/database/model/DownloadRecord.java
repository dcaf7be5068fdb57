/*
 * Carries one Download_Item row, or a new download's placeholder, to the download screen, which
 * reads it through the same getter names as DownloadTask. Several getters are aliases: getId,
 * getTaskId and getType all return the row id, and getState and getStatus both return state.
 */
package sunny.application.database.model;

/**
 * A saved download (a Download_Item row), or the placeholder shown for a download that has no row
 * yet. state is the task status: 0 downloading, 1 done, 2 paused, 3 failed.
 */
public class DownloadRecord {
	private final int id;
	private final String url;
	private final int state;
	private final int progress;
	private final long size;
	private final long loadsize;
	private final long date;
	private final String filepath;

	/**
	 * type is accepted but not kept.
	 */
	public DownloadRecord(int id, String url, int type, int state, int progress, long size,
			long loadsize, long date, String filepath) {
		this.id = id;
		this.url = url;
		this.state = state;
		this.progress = progress;
		this.size = size;
		this.loadsize = loadsize;
		this.date = date;
		this.filepath = filepath;
	}

	/** A download that has just been added and has no row yet. */
	public DownloadRecord(String url) {
		// Placeholder values: id 0 (no row), state 0 (downloading), progress and sizes 0, date the
		// current time, no file path.
		this(0, url, 0, 0, 0, 0, 0, System.currentTimeMillis(), null);
	}

	public int getId() {
		return id;
	}

	public int getTaskId() {
		return id;
	}

	/** As for a DownloadTask, the download screen takes the type for the row id. */
	public int getType() {
		return id;
	}

	public int getState() {
		return state;
	}

	public int getStatus() {
		return state;
	}

	public int getProgress() {
		return progress;
	}

	public long getTotalBytes() {
		return size;
	}

	public long getDownloadedBytes() {
		return loadsize;
	}
}
