/*
 * The setters only store values. write then starts an XmlExportThread that receives this writer,
 * whose package-private query and column fields it can read, along with the context and file name.
 * Call open, setQuery and setColumns before write, because the thread starts at once with whatever
 * the fields hold.
 */
package sunny.application.utils;

import android.content.Context;

/**
 * Writes rows of a table on the browser's server into an XML file of the app: each row becomes an
 * xmlitem with its id, title and url. The work runs on its own thread.
 */
public class XmlWriter {
	String tableName, whereClause, limit;
	String idKey, titleKey, urlKey;
	private Context context;
	private String fileName;

	public void open(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}

	/** The table, the condition ("column=value") and the most rows to take. */
	public void setQuery(String tableName, String whereClause, String limit) {
		this.tableName = tableName;
		this.whereClause = whereClause;
		this.limit = limit;
	}

	/** The columns that give each item's id, title and url. */
	public void setColumns(String idKey, String titleKey, String urlKey) {
		this.idKey = idKey;
		this.titleKey = titleKey;
		this.urlKey = urlKey;
	}

	public void write() {
		// Each call starts a new thread, so two calls can run at the same time.
		new XmlExportThread(this, context, fileName).start();
	}
}
