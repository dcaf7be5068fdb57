/*
 * List adapter for download rows. Each row is a DownloadTask from the rows list. When a task's id
 * is negative, the row also draws on the DownloadRecord at the same position in items, which is
 * loaded from ItemManager. getView binds the progress bar, size text and state button, attaches
 * the click listeners, and records each task's views in maps. Other code can reach those maps
 * through the getters to update a row in place.
 */
package sunny.application.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import browser173.application.R;
import sunny.application.database.model.DownloadRecord;
import sunny.application.database.model.DownloadTask;
import sunny.application.store.ItemManager;
import sunny.application.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DownloadListAdapter extends BaseAdapter {

	Context context; 
	/**
	 * Replaced in the constructor by the records from ItemManager; indexed by row position
	 * alongside rows.
	 */
	List items = new ArrayList();

	private List rows;

	private Map layouts; 

	private Map fileNameViews;

	private Map progressBars;

	private Map stateButtons;

	private Map urlViews;

	/**
	 * Shared with DownloadButtonClickListener and overwritten whenever a row with a negative task
	 * id is bound or clicked.
	 */
	DownloadRecord currentItem;

	public DownloadListAdapter(Context context , List rows){

		this.context = context ;
		this.rows = rows ; 
		layouts = new Hashtable();
		fileNameViews = new Hashtable(); 
		this.progressBars = new Hashtable(); 
		this.stateButtons = new Hashtable();
		this.urlViews = new Hashtable();
		items = ItemManager.getInstance().getAllItems(context);

	}

	/**
	 * Takes the text after the last dot, lowercased, as the extension, so "song.MP3" gives "mp3";
	 * with no dot the whole name is used. dir is joined to filename as is, so it needs its
	 * trailing separator.
	 */
	final void openFile(String dir,String filename){

		String extension = filename.substring(filename.lastIndexOf(".") + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(dir+filename)), type);
		context.startActivity(i);
	}

	/**
	 * These maps are keyed by task and hold the views last bound for that task.
	 */
	public Map getProgressBars(){

		return this.progressBars; 
	}

	public Map getStateButtons(){

		return this.stateButtons; 	}

	public Map getUrlViews(){

		return this.urlViews;	}

	public int getCount() {

		return rows.size();
	}

	public Object getItem(int position) {

		return rows.get(position); 
	}

	/**
	 * Ids are positions, so an id does not follow a task when the rows change.
	 */
	public long getItemId(int position) {

		return position;  
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View row ;

		if(convertView != null) {

			row = convertView;
		}
		else {
			LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.download_list_row, null);
		}

		final DownloadTask item = (DownloadTask) rows.get(position);

		LinearLayout linearLayout = (LinearLayout)row.findViewById(R.id.dlrow_bg);
		ProgressBar pb = (ProgressBar) row.findViewById(R.id.DownloadRow_ProgressBar);
		TextView fileName = (TextView) row.findViewById(R.id.DownloadRow_FileName);
		TextView urlView = (TextView) row.findViewById(R.id.DownloadRow_Url);
		final Button stateBtn = (Button)row.findViewById(R.id.DownloadRow_stateBtn);

		linearLayout.setOnLongClickListener(new DownloadRowLongClickListener(this)); 
  		pb.setIndeterminate(false); 
		// With a maximum of 100, every progress value set below is a percentage.
		pb.setMax(100);

		// A negative task id means the row is shown from its stored record, with the button text
		// taken from the record's status.
		if(item.getTaskId() < 0){
 
			currentItem =  (DownloadRecord) items.get(position);

			int num = currentItem.getProgress();

			// Shows the larger progress, for example record 40 and task 55 shows 55.
			if(num < item.getProgress()){
 
				num = item.getProgress();
			} 
			pb.setProgress(num);
			

			stateBtn.setText(new FileUtils().getDownloadButtonText(context, currentItem.getStatus()));
			urlView.setText(new FileUtils().formatSize(currentItem.getDownloadedBytes())+"/"+new FileUtils().formatSize(currentItem.getTotalBytes()));

		}else{
			int num = item.getProgress();
			pb.setProgress(num);
			stateBtn.setText(item.getButtonText());  
			// Shows the downloaded size over the total size, the same order as the record branch.
			urlView.setText(new FileUtils().formatSize(item.getSizes()[1])+"/"+new FileUtils().formatSize(item.getSizes()[0]));

		}

		fileName.setText(item.getFileName());
		stateBtn.setOnClickListener(new DownloadButtonClickListener(this,stateBtn,item,position));
		 
		// Stored after binding, so each map entry points at the views now showing this task.
		layouts.put(item, linearLayout);			
		fileNameViews.put(item, fileName);
		progressBars.put(item, pb);		
		stateButtons.put(item,stateBtn);
		urlViews.put(item, urlView);
 
		return row;
	}
}
