/*
 * Loads the native ndkutils library on class initialisation; ServerXmlUrl is implemented natively.
 */
package sunny.application.utils;

public class NdkUtils {
	static {
		System.loadLibrary("ndkutils");
	}
    public native String ServerXmlUrl();  
}
