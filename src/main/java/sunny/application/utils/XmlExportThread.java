/*
 * Background thread that fetches rows through RemoteQuery and writes them as an XML file in the
 * app's private storage. XmlWriter supplies the table, where clause and limit, plus the JSON keys
 * for each item's id, title and url. The document is built in memory and written only after
 * serialization finishes.
 */
package sunny.application.utils;

import android.content.Context;
import android.util.Xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

class XmlExportThread extends Thread {
	final XmlWriter params;
	private final Context context;
	private final String fileName;
	XmlExportThread(XmlWriter params, Context context, String fileName) {
		this.params = params;
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		XmlSerializer serializer = Xml.newSerializer();
	    StringWriter writer = new StringWriter();
	    try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "xmlitems");			

			RemoteQuery r=new RemoteQuery();
			JSONArray items=r.queryTable(params.tableName, params.whereClause,params.limit);
			
			// Each JSON object becomes one xmlitem with id, title and url children. A missing key
			// or a null query result throws, the exception is printed, and no file is written.
			for (int i = 0; i < items.length(); i++) {
				JSONObject e = items.getJSONObject(i);
				serializer.startTag("", "xmlitem");

				serializer.startTag("", "id");
				serializer.text( e.getString(params.idKey));
				serializer.endTag("", "id");
				serializer.startTag("", "title");
				serializer.text( e.getString(params.titleKey));
				serializer.endTag("", "title");
				serializer.startTag("", "url");
				serializer.text(e.getString(params.urlKey));
				serializer.endTag("", "url");

				serializer.endTag("", "xmlitem");
			}
			serializer.endTag("", "xmlitems");

			serializer.endDocument();
			
			
	    	
			// MODE_PRIVATE replaces any existing file of this name in the app's files directory.
			OutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE );
			OutputStreamWriter fwriter = new OutputStreamWriter( fout );
			fwriter.write( writer.toString() );
			fwriter.close();
			fout.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

}
