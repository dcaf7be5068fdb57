/*
 * Reads plain text from the system clipboard and falls back to the latest clip kept by ImageStore
 * when none is available.
 */
package sunny.application.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import sunny.application.store.ImageStore;

/**
 * This helper extracts text from the clipboard.
 * 
 *
 */
public class ClipboardHelper {
	
	private String readClipboardText(Context ctx) {
		ClipboardManager cbm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		// A primary clip declaring text/plain is required; only its first item is read, and an
		// item without text yields null.
		if ((cbm.getPrimaryClipDescription() != null)
				&& (cbm.getPrimaryClipDescription().hasMimeType("text/plain"))) {
			ClipData item = cbm.getPrimaryClip();
			ClipData.Item it = item.getItemAt(0);
			if (it.getText() != null) {
				return it.getText().toString();
			}
		} 
		return null;
	}	
	
	/**
	 * Gets the text from the clipboard. If nothing was returned, the ImageStore's fallback is returned.
	 * 
	 * @param ctx The context reference.
	 * @return The text from the clipboard or the cache.
	 */
	public String getClipboardTextOrDefault(Context ctx) {
		String ret = readClipboardText(ctx);
		if (ret == null) {
			// The fallback applies to an empty clipboard, a non-text clip, or a first item with no
			// text.
			ret = ImageStore.getInstance().getLatestClip(ctx, "1");
		}
		return ret;
	}

}
