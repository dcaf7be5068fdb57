/*
 * Static helpers shared by the app's screens. They cover density-based icon sizes, a text share
 * chooser, OK-only and continue/cancel alert dialogs, a clipboard copy that also records the clip
 * in ImageStore, and an external storage check that can report failure with a toast. The icon
 * sizes are cached in static fields for the life of the process, so the display metrics read on
 * the first call decide every later answer.
 */
package sunny.application.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import browser173.application.R;

import sunny.application.store.ImageStore;

/**
 * Utility class for Android specific functions
 * 
 *
 */
public class AndroidUtils {
	
	private static String cachedString1 = null;
	private static String cachedString2 = null;
	private static String cachedString3 = null;	
	private static String cachedString4 = null;	
	private static String cachedString5 = null;	
	private static String cachedString6 = null;
	private static String cachedString7 = null;
	private static String cachedString8 = null;
	/**
	 * Both icon sizes use -1 to mean not computed yet; the first call fills them in and later
	 * calls skip the display metrics lookup.
	 */
	private static int smallIconSize = -1;
	private static int largeIconSize = -1;
	private static int cachedDensity = -1;
	
	/**
	 * Gets the size used for "large" icons.
	 * 
	 * @param context Your context reference.
	 */
	public static int getFaviconFrameSize(Activity context) {
		// Density maps to the large size as 120 dpi to 16, 160 to 32 and 240 to 48; any other
		// density, such as 320, falls back to 32.
		if (largeIconSize == -1) {
			final DisplayMetrics outMetrics = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics( outMetrics );
			switch(outMetrics.densityDpi) {
			case 120:
				largeIconSize = 16;
				break;
			case 160:
				largeIconSize = 32;
				break;
			case 240:
				largeIconSize = 48;
				break;
			default:
				largeIconSize = 32;
			}
		}
		return largeIconSize;
	}
	
	public static int getColumnIconSize(Context context) {
		// getDimension yields pixels as a float, and the cast truncates, so 47.6 becomes 47.
		return (int) context.getResources().getDimension(R.dimen.cs_bh_column_iconsize);
	}
	
	/**
	 * Shares a given text data using an Intent.
	 * 
	 * @param context The context of the calling application.
	 * @param subject The subject line for the data stream.
	 * @param data The data itself.
	 */
	public static void shareText(Activity context, String subject, String data) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType( "text/plain" );
		shareIntent.putExtra( android.content.Intent.EXTRA_TEXT, data );
		shareIntent.putExtra( android.content.Intent.EXTRA_SUBJECT, subject );
		// The chooser lets the user pick the receiving app; if no app accepts text/plain, the
		// exception is swallowed and nothing appears.
		try {
			context.startActivity( Intent.createChooser( shareIntent, context.getString( R.string.Main_ShareChooserTitle ) ) );
		} catch (android.content.ActivityNotFoundException an) {
			// catch, if no activity is found that may handle this kind of intent.
		}
	}
	
	public static void showMessageDialog(Context context, int icon, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		// Back cannot close this dialog, so the only way out is the OK button, whose listener just
		// dismisses it.
		builder.setCancelable( false );
		builder.setIcon( icon );
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton( context.getResources().getString( R.string.Commons_Ok ), new DismissDialogListener() );
		
		
		builder.create().show();		
	}
	
	public static void showConfirmDialog(Context context, int icon, String title, String message, DialogInterface.OnClickListener continueListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		// Unlike the message dialog, this one closes on back without calling either button
		// listener.
		builder.setCancelable( true );
		builder.setIcon( icon );
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton( context.getResources().getString( R.string.Commons_Continue ), continueListener );
		builder.setNegativeButton( context.getResources().getString( R.string.Commons_Cancel ), cancelListener );
		
		
		builder.create().show();
		
	}

	public static void copyToClipboard(Context ctx, String text, String description) {
		ClipboardManager cbm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);				
		cbm.setText( text );  
		// ImageStore keeps a copy, which ClipboardHelper reads back through getLatestClip when the
		// system clipboard lacks text.
		ImageStore.getInstance().saveClip(ctx, text);
		// A null or empty description copies silently, with no toast.
		if (description != null && description.length() > 0) {
			Toast.makeText( ctx, description, Toast.LENGTH_SHORT ).show();
		}
	}	
	
	public static boolean isExternalStorageMounted(Context context, boolean showToast) {
		String state = Environment.getExternalStorageState();
		// Every state other than mounted counts as unavailable: shared storage gets its own
		// message, and any other state, such as removed, gets the no-card message.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			int id = R.string.Commons_SDCardErrorNoSDMsg;
			if (state.equals(Environment.MEDIA_SHARED))
				id = R.string.Commons_SDCardErrorSDUnavailable;
			if (showToast) {
				Toast.makeText(context, context.getText(id), Toast.LENGTH_LONG).show();
			}
			return false;
		}
		return true;		
	}
	
	/**
	 * Gets the size used for "small" icons.
	 * 
	 * @param context Your context reference.
	 */
	public static int getFaviconSize(Activity context) {
		// Small sizes use the same densities: 120 dpi to 12, 160 to 24, 240 to 32, and anything
		// else to 24.
		if (smallIconSize == -1) {
			final DisplayMetrics outMetrics = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics( outMetrics );
			switch(outMetrics.densityDpi) {
			case 120:
				smallIconSize = 12;
				break;
			case 160:
				smallIconSize = 24;
				break;
			case 240:
				smallIconSize = 32;
				break;
			default:
				smallIconSize = 24;
			}
		}
		return smallIconSize;
	}
	
}
