package sunny.application.ui.download;

/**
 * Download progress, shared between the downloading thread and its callers.
 */
public class DownloadInfo {
	public String url; //远程url地址
	public String fileName; //文件名

	/**
	 * totalSize > 0 makes downloadFile resume. downloadedSize is the byte offset of the next
	 * write.
	 */
	public int state;
	/**
	 * Setting this to false stops the read loop after the current read.
	 */
	public boolean running; //是否正在下载

	public long totalSize; //文件大小
	public long downloadedSize; //已下载值
}
