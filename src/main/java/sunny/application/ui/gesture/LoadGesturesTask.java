/*
 * Loads every gesture from GestureActivity's shared gesture library in the background and streams
 * them into the list. onPreExecute runs first on the UI thread: it reads the thumbnail size, inset
 * and colour, disables the add and reload buttons, and empties the adapter. The worker then
 * renders a thumbnail for each gesture, caches it in the adapter and publishes the item.
 * onProgressUpdate adds the items on the UI thread and re-sorts them by name. When the load
 * finishes, onPostExecute either shows the error text or re-enables the buttons and refreshes the
 * empty view.
 */
package sunny.application.ui.gesture;

import android.content.res.Resources;
import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import browser173.application.R;

import java.util.Iterator;
import java.util.Set;

class LoadGesturesTask extends AsyncTask{
    /**
     * These three values are set in onPreExecute before the worker starts, because the worker
     * needs them and should not read resources itself.
     */
    private int thumbnailSize;
    private int thumbnailInset;
    private int thumbnailColor;
    final GestureActivity activity;

    LoadGesturesTask(GestureActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the worker thread. It returns status 1 if the task was cancelled before starting, 0
     * after a successful library load, and 3 if the load fails.
     */
    protected Integer loadGestures(Void... aVoid) {
        int status;
        if(isCancelled()){
            status = 1;
        } else {
            boolean externalStorageAvailable;
            if("mounted".equals(Environment.getExternalStorageState())){
                externalStorageAvailable = true;
            } else {
                externalStorageAvailable = false;
            }
            // A missing external storage only logs here; the load below is still attempted.
            if(!externalStorageAvailable){
                System.out.println("STATUS_NO_STORAGE");
            }
            GestureLibrary library = GestureActivity.gestureLibrary;
            if(library.load()){
                status = 0;
                Set entries = library.getGestureEntries();
                Iterator iterator = entries.iterator();
                do{
                    if(!iterator.hasNext())
                        break;
                    String name = (String)iterator.next();
                    // Cancellation is checked once per gesture name, so all gestures under the
                    // current name are still published before the loop stops.
                    if(isCancelled()){
                        break;
                    }
                    Iterator iterator1 = library.getGestures(name).iterator();
                    while(iterator1.hasNext()){
                        Gesture gesture = (Gesture)iterator1.next();
                        Bitmap bitmap = gesture.toBitmap(thumbnailSize, thumbnailSize, thumbnailInset,thumbnailColor);
                        GestureItem item = new GestureItem();
                        item.gesture = gesture;
                        item.name = name;
                        // The thumbnail is cached before the item is published, so the row already
                        // finds it when it is first bound.
                        activity.adapter.putThumbnail(item.gesture.getID(), bitmap);
                        publishProgress(new GestureItem[] {
                                item
                        });
                    }
                } while(true);
            } else {
                status = 3;
            }
        }
        return Integer.valueOf(status);
    }

    /**
     * Runs on the UI thread. Only status 2 hides the list and shows the loading error with the
     * gesture directory path. Every other status re-enables the buttons and lets the activity
     * decide whether to show the empty view.
     */
    protected void showLoadResult(Integer result) {
        super.onPostExecute(result);
        int status = result.intValue();
        if(status == 2){
            activity.getListView().setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setText(activity.getString(R.string.gestures_error_loading, new Object[] {
                    GestureActivity.gestureDirectory.getAbsolutePath()
            }));
        } else {
            activity.findViewById(R.id.addButton).setEnabled(true);
            activity.findViewById(R.id.reloadButton).setEnabled(true);
            activity.updateEmptyView();
        }
    }

    /**
     * Runs on the UI thread for each published batch, which here is always one item.
     */
    protected void addGestures(GestureItem... items) {
        super.onProgressUpdate(items);
        GestureListAdapter adapter = activity.adapter;
        // Change notifications are held off while adding and sorting, so the list redraws once per
        // batch through the explicit notify below.
        adapter.setNotifyOnChange(false);
        int l = items.length;
        for(int i = 0; i < l; i++){
            GestureItem item = items[i];
            adapter.add(item);
        }

        // Re-sorting after every batch keeps the visible list in name order as items arrive in
        // library order.
        adapter.sort(activity.nameComparator);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadGestures((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLoadResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Resources resources = activity.getResources();
        thumbnailColor = resources.getColor(R.color.gesture_bitmap_color);
        thumbnailInset = (int) resources.getDimension(R.dimen.gesture_thumbnail_inset);
        thumbnailSize = (int) resources.getDimension(R.dimen.gesture_thumbnail_size);
        activity.findViewById(R.id.addButton).setEnabled(false);
        activity.findViewById(R.id.reloadButton).setEnabled(false);
        // Clearing with notifications off means the empty list is not redrawn until the first
        // batch arrives.
        activity.adapter.setNotifyOnChange(false);
        activity.adapter.clear();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        addGestures((GestureItem[]) values);
    }
}
