/*
 * Flattens a small XML document into a map from element name to element text, reading only the
 * root's direct children.
 */
package sunny.application.ui.updater;

import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the server's version.xml: the text of each child of the root element, by element name
 * ("version" the version code, "name" the version name, "url" the APK).
 */
public class VersionXmlParser {

	public HashMap<String, String> parse(InputStream inStream) throws Exception {
		HashMap<String, String> info = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		// Walks events until the document ends; text, end tags and deeper elements pass through
		// the loop.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// Depth 2 means a direct child of the root. A child that has elements of its own makes
			// nextText throw.
			if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
				// Text is trimmed; a name that appears twice keeps the later value.
				info.put(parser.getName(), parser.nextText().trim());
			}
		}
		return info;
	}
}
