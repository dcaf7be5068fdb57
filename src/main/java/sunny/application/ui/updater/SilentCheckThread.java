package sunny.application.ui.updater;

class SilentCheckThread extends Thread {
	final UpdateManager owner;

	SilentCheckThread(UpdateManager iowner) {
	      owner = iowner;
	  }
	
	public void run() {
		owner.checkVersion(false);
	}
}
