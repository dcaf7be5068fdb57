package sunny.application.ui.updater;

class ManualCheckThread extends Thread {
	final UpdateManager owner;

	ManualCheckThread(UpdateManager iowner) {
	      owner = iowner;
	  }
	
	public void run() {
		owner.checkVersion(true);
	}
}
