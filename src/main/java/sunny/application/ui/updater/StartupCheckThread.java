/*
 * Background thread that calls the owner's checkVersion with true when started.
 */
package sunny.application.ui.updater;

class StartupCheckThread extends Thread {
	final UpdateManager owner;

	StartupCheckThread(UpdateManager owner) {
	      this.owner = owner;
	  }
	
	public void run() {
		owner.checkVersion(true);
	}
}
