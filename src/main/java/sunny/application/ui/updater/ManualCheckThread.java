/*
 * Background thread for a user-requested check, which results in dialogs rather than a
 * notification.
 */
package sunny.application.ui.updater;

class ManualCheckThread extends Thread {
	final UpdateManager owner;

	ManualCheckThread(UpdateManager owner) {
	      this.owner = owner;
	  }
	
	public void run() {
		owner.checkVersion(false);
	}
}
