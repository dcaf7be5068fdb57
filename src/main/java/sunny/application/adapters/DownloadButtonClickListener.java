/*
 * Handles a tap on a download row's state button. It picks the action by comparing the button's
 * current label with the install, pause, continue and reload strings: install opens the downloaded
 * file, while the others change the task's status, action and range. A negative task id marks a
 * task tied to a stored DownloadRecord, which is fetched from the adapter's items list at the same
 * position and stored as the adapter's currentItem.
 */
package sunny.application.adapters;

import android.view.View;
import android.widget.Button;

import browser173.application.R;
import sunny.application.database.model.DownloadRecord;
import sunny.application.database.model.DownloadTask;

/**
 * @class DownloadButtonClickListener
 */
class DownloadButtonClickListener implements View.OnClickListener {

	final  DownloadListAdapter adapter;
	private final Button btn;
	private final DownloadTask item;
	/**
	 * Row index, also used to look up the stored record in adapter.items, so that list must line
	 * up with the adapter's rows.
	 */
	private final int position;

	DownloadButtonClickListener(DownloadListAdapter adapter, Button btn,
			DownloadTask item,int position) {
		this.adapter = adapter;
		this.btn = btn;
		this.item = item;
		this.position = position;
	}

	public void onClick(View view) {

		// The label is the only state checked, so it must match one of the localized strings
		// exactly; any other label does nothing.
		String text = btn.getText().toString();

		if(text.equals(adapter.context.getString(R.string.dl_install))){

			String filename = item.getFileName();
			adapter.openFile(item.getFolder(), filename);
		} else if(text.equals(adapter.context.getString(R.string.dl_pause))){
			if(item.getTaskId()<0){
				adapter.currentItem =  (DownloadRecord) adapter.items.get(position);
 
				item.setRecordId(adapter.currentItem.getId());item.setRecordId(adapter.currentItem.getTaskId());

			}
			item.cancel();
			item.setStatus(1);
			item.setAction(2);
			item.setTaskId(item.getTaskId());
		} else if(text.equals(adapter.context.getString(R.string.dl_continue))){
			if(item.getTaskId()<0){
				adapter.currentItem =  (DownloadRecord) adapter.items.get(position);
				long d = adapter.currentItem.getDownloadedBytes();
				// Resumes from the larger of the stored byte count and the task's own count, for
				// example stored 500 and task 800 gives 800.
				if(d<item.getSizes()[1]) d = item.getSizes()[1];
				item.setRecordId(adapter.currentItem.getId());
				item.update(1,adapter.currentItem.getTotalBytes(),d);
 
				item.setStatus(2);
				System.out.println("---------------------------id-->"+adapter.currentItem.getId());
			}else{
				item.update(0,0,0);
				item.setStatus(3);
 			}
			item.setAction(0);
 		} else if(text.equals(adapter.context.getString(R.string.dl_reload))){
			if(item.getTaskId()<0){
				adapter.currentItem =  (DownloadRecord) adapter.items.get(position);
				item.setRecordId(adapter.currentItem.getId());
				item.setStatus(2);
				System.out.println("Reload--id--------------->"+adapter.currentItem.getId());
			}  
			// Every reload resets the task's range to zero, whatever its task id.
			item.setRange(0, 0);
		}
	}

}
