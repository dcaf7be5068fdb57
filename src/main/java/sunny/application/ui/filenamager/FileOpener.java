/*
 * Builds a view intent for a file and starts it through the given context. The MIME type comes
 * from the lowercase text after the last dot; unknown types and text/xml are sent as text/plain,
 * zip shows a not-supported toast instead of opening, and the same toast appears when no installed
 * app handles the intent. endsWithAny is a separate case-sensitive suffix check over an array of
 * endings.
 */
package sunny.application.ui.filenamager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import browser173.application.R;

import java.io.File;

/**
 * Opens a file with an app matching its MIME type.
 */
public class FileOpener {
	private Context context;

	public FileOpener(Context context) {
		this.context = context;
	}

	public void openFile(File file, String name) {
		String fileName = file.getAbsolutePath();
		int begin = fileName.lastIndexOf(".");//suffix
		// For /x/report.PDF the text after the last dot is PDF, lowercased to pdf before the
		// lookup; with no dot, lastIndexOf gives -1 and the whole path is used.
		fileName = fileName.substring(begin + 1);
		fileName = fileName.toLowerCase();

		MimeTypeMap mim = MimeTypeMap.getSingleton();
		String mimetype = mim.getMimeTypeFromExtension(fileName);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));

		if (mimetype == null) {
			mimetype = "text/plain";
		} else if (mimetype.equals("text/xml")) {
			mimetype = "text/plain";
		} else if (mimetype.equals("application/zip")) {
			Toast toast = Toast.makeText(context,
					context.getString(R.string.cs_file_type_no_support),
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		intent.setDataAndType(uri, mimetype);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No installed app opens this type.
			Toast.makeText(context, context.getString(R.string.cs_file_type_no_support), Toast.LENGTH_LONG).show();
		}
	}
    /**
     * Returns true on the first suffix that fileName ends with; an empty array gives false.
     */
    public boolean endsWithAny(String fileName,String[] ending){
    	boolean flag = false;
		for (String string : ending) {
			if (fileName.endsWith(string)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
