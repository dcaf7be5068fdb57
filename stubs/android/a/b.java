/* Stand-in for the download-status helper of the platform's download provider. */
package android.a;

public class b {
    /** True for a successful HTTP-style status (2xx). */
    public static boolean a(int status) {
        return status >= 200 && status < 300;
    }
}
