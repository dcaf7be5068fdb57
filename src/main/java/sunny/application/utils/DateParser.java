/*
 * Parses date strings with the pattern held in the DATE_FORMAT_ISO8601 string resource.
 */
package sunny.application.utils;

import android.content.Context;
import android.util.Log;

import browser173.application.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility class for parsing date strings.
 * 
 *
 */
public class DateParser {
	
	private static String getDateFormat(Context ctx) {
		return ctx.getResources().getString(R.string.DATE_FORMAT_ISO8601);
	}
	
	/**
	 * Parses a date string and returns a java date.
	 * 
	 * @param ctx The context reference.
	 * @param value The date as a string value.
	 * @return The date.
	 */
	public static Date parseDate(Context ctx, String value) {
		// A new formatter is built on every call, so callers never share a SimpleDateFormat
		// instance.
		SimpleDateFormat format = new SimpleDateFormat(getDateFormat(ctx));
		Date ret;
		try {
			ret = format.parse(value);
		} catch (ParseException e) {
			// A parse failure is logged as a warning and replaced by the current time instead of
			// reaching the caller.
			Log.w(DateParser.class.toString(), "Error parsing date ("+value+"): "+e.getMessage());
			ret = new Date();
		}
		return ret;
	}

}
