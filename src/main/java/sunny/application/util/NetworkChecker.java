/*
 * Reports whether the device has an active network connection, using the system connectivity
 * service.
 */
package sunny.application.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device is online. */
public class NetworkChecker {

	public static boolean hasNetworkConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, so offline reads false rather than throwing.
		return info != null && info.isConnected();
	}
}
