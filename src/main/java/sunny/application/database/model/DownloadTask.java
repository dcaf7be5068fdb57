/*
 * Runs one download on its own thread and keeps its status for the download screen. startDownload
 * hands the current DownloadInfo to a new thread. run passes that info to HttpDownloader, then
 * judges completeness from the byte counts, renames the temp file, saves or updates the
 * Download_Item row and posts a message, so the finished or progress event is dispatched on the
 * main thread. Pause and restart work through the running flag of the shared info object, which
 * each new start replaces instead of reusing.
 */
package sunny.application.database.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.io.File;
import sunny.application.events.EventBus;
import sunny.application.store.ItemManager;
import sunny.application.ui.download.DownloadInfo;
import sunny.application.ui.download.HttpDownloader;
import sunny.application.util.FileUtils;

/**
 * One download: it fetches url into dir on a worker thread and reports start, progress and the end
 * on the EventBus, with itself as the event's data. The file is written as name.tmp and renamed when
 * it is complete. Status: 0 downloading, 1 done, 2 paused, 3 failed.
 */
public class DownloadTask extends Handler implements Runnable {
	/**
	 * Message codes for handleMessage; neither carries data, they only pick which event goes out.
	 */
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_FINISHED = 2;

	private final Context context;
	private final String url;
	private final String dir;
	/** The state of the current run; each start gets its own, so an earlier run that is still reading stops. */
	private volatile DownloadInfo info = new DownloadInfo();
	/** The Download_Item row id; 0 while the download has no row. */
	private int id;
	/** The place in the download list; -1 for a task read back from its row. */
	private int position;
	/**
	 * Written from several threads: 0 by startDownload's caller, 3 by the worker thread, 1 by
	 * handleMessage on the main thread.
	 */
	private int status;
	/** How the download screen saves the task when it closes (1 save, 2 resumed from its row, 3 resumed). */
	private int downloadState;
	private long time;

	public DownloadTask(int id, Context context, String url, int type, String dir) {
		// Bound to the main looper, so handleMessage and the events it dispatches run on the main
		// thread, whichever thread sends the message.
		super(Looper.getMainLooper());
		this.id = id;
		this.context = context;
		this.url = url;
		this.dir = dir;
		String path = getUrl();
		info.url = url;
		info.fileName = path.substring(path.lastIndexOf("/") + 1);
	}

	public void startDownload() {
		// Clearing the old run's flag makes its thread stop. The sizes are carried into the fresh
		// info, so the new run resumes from downloadedSize.
		DownloadInfo previous = info;
		previous.running = false;
		info = new DownloadInfo();
		info.url = previous.url;
		info.fileName = previous.fileName;
		info.totalSize = previous.totalSize;
		info.downloadedSize = previous.downloadedSize;
		status = 0;
		info.running = true;
		// The start event is dispatched on the calling thread, before the worker thread begins.
		EventBus.getInstance().dispatch("EVT_DOWNLOAD_ON_START", this);
		new Thread(this).start();
	}

	public void start() {
		startDownload();
	}

	public void startTask() {
		startDownload();
	}

	public void run() {
		// Kept in a local so that a startDownload during the transfer, which swaps info, does not
		// change which run is judged here.
		DownloadInfo run = info;
		HttpDownloader.downloadFile(context, dir, run, this);
		// A run stopped by pause, stop or a new start ends silently, with no status change and no
		// event.
		if (!run.running) {
			return;
		}
		run.running = false;
		// Complete when the size is unknown (negative) and some bytes came, or when the known size
		// is reached. With total 2048, 2048 downloaded is complete; with total 0 the run is never
		// complete.
		boolean complete = run.totalSize < 0 && run.downloadedSize > 0
				|| run.totalSize > 0 && run.downloadedSize >= run.totalSize;
		// The temp file is renamed only when the run is complete. A failed rename counts as a
		// failure, just like an incomplete run.
		if (complete && new File(dir + run.fileName + ".tmp").renameTo(new File(dir + run.fileName))) {
			// A task that already has a row updates it by id; otherwise a new row is inserted as
			// done, with progress 100.
			if (id > 0) {
				ItemManager.getInstance().updateDownload(context, 0, 1, 100, run.totalSize,
						run.downloadedSize, String.valueOf(id));
			} else {
				ItemManager.getInstance().insertDownload(context, 0, 1, 100, run.totalSize,
						run.downloadedSize, url, dir);
				// From now on the task is its row: the download list shows it once, as saved.
				for (Object row : ItemManager.getInstance().getAllItems(context)) {
					// Takes the largest id among all rows read back, each cast to DownloadRecord,
					// as the id of the new row.
					id = Math.max(id, ((DownloadRecord) row).getId());
				}
			}
			sendEmptyMessage(MSG_FINISHED);
		} else {
			status = 3;
			sendEmptyMessage(MSG_PROGRESS);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_FINISHED) {
			status = 1;
			EventBus.getInstance().dispatch("EVT_DOWNLOAD_ON_FINISHED", this);
			EventBus.getInstance().dispatch("download_finished", this);
		} else if (msg.what == MSG_PROGRESS) {
			EventBus.getInstance().dispatch("EVT_DOWNLOAD_ON_PROGRESS", this);
		}
	}

	/** 2 pauses the download; 0 starts it again from where it stopped. */
	public void setAction(int action) {
		// Clears only the current run's flag; that thread returns without an event, and the
		// progress message below reports the pause.
		if (action == 2) {
			info.running = false;
			status = 2;
		} else if (action == 0) {
			startDownload();
		}
		// Sent for every action, including values other than 0 and 2, which change nothing else.
		sendEmptyMessage(MSG_PROGRESS);
	}

	/** Starts the download again, from byte start of a file of end bytes (0, 0: from scratch). */
	public void setRange(int start, int end) {
		info.running = false;
		// The sizes go into the current info before setAction(0), whose startDownload copies them
		// into the new run.
		info.downloadedSize = start;
		info.totalSize = end;
		setAction(0);
	}

	/** Mode 1 resumes a download saved with these sizes; mode 0 keeps the sizes it has. */
	public void update(int mode, long total, long done) {
		if (mode == 1) {
			info.totalSize = total;
			info.downloadedSize = done;
		}
	}

	public void stop() {
		info.running = false;
	}

	public void cancel() {
		stop();
	}

	public int getStatus() {
		return status;
	}

	public int getState() {
		return status;
	}

	public String getStateText() {
		return new FileUtils().getDownloadButtonText(context, status);
	}

	public String getButtonText() {
		return getStateText();
	}

	public void setStatus(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getDownloadState() {
		return downloadState;
	}

	/** Percent done. */
	public int getProgress() {
		if (status == 1) {
			return 100;
		}
		// Integer percent, computed in long: 512 of 2048 bytes gives 25. An unknown or zero size
		// gives 0 unless the task is done.
		return info.totalSize > 0 ? (int) (info.downloadedSize * 100 / info.totalSize) : 0;
	}

	/** {total bytes, bytes downloaded}. */
	public long[] getSizes() {
		return new long[] { info.totalSize, info.downloadedSize };
	}

	/** The address without its query, as downloads are compared. */
	public String getUrl() {
		// Cuts at the last question mark, so a?b?c gives a?b.
		return url.lastIndexOf("?") < 0 ? url : url.substring(0, url.lastIndexOf("?"));
	}

	public String getSavePath() {
		return url;
	}

	public String getFileName() {
		return info.fileName;
	}

	public String getFilePath() {
		return dir;
	}

	public String getFolder() {
		return dir;
	}

	public String getDirectory() {
		return dir;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRecordId(int id) {
		this.id = id;
	}

	public int getType() {
		return id;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getTaskId() {
		return position;
	}

	public void setTaskId(int position) {
		this.position = position;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
