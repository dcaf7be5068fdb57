/*
 * Tracks download tasks in three places: rows in BrowserDatabase, which is opened and closed
 * around each use; a pending list filled by addPending, with a parallel list of display records;
 * and an active list filled by addActive. refreshItems and getAllItems both put database entries
 * first and pending ones after. deleteDownloadFiles pairs those two merged lists by index.
 * clearAll stops every task, empties the download table and clears both task lists.
 */
package sunny.application.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import sunny.application.database.BrowserDatabase;
import sunny.application.database.model.DownloadRecord;
import sunny.application.database.model.DownloadTask;
import sunny.application.util.FileUtils;

public final class ItemManager {
    /**
     * This class only stores and returns this list, through setItems and getItems.
     */
    private List items;

    private boolean running = true;

    private List resultItems;

    private List reservedList = null;

    /**
     * Null until loadMobileViewUrls first fills it.
     */
    private List cachedList = null;

    /**
     * Holds tasks in the order they were added. A task's index here is the position refreshItems
     * gives it and the argument removePending takes.
     */
    private List pendingTasks = new ArrayList();

    /**
     * addPending keeps this list in step with pendingTasks, one DownloadRecord for each pending
     * url; getAllItems appends these records after the database records.
     */
    private List pendingDisplays = new ArrayList();

    /**
     * refreshItems returns these tasks in place of database tasks that have the same positive id.
     */
    private List activeTasks = new ArrayList();

    ItemManager() {
    }

    /**
     * Returns the one instance held by ItemManagerHolder; the constructor is package-private, so
     * other packages cannot create more.
     */
    public static ItemManager getInstance() {
        return ItemManagerHolder.instance;
    }

    /**
     * Database records come first, then pending displays. deleteDownloadFiles relies on this order
     * to line up with refreshItems by index.
     */
    public List getAllItems(Context context) {
        List allItems = new ArrayList();
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        List items1 = bd.loadDownloadItems();
        Iterator iterator1 = items1.iterator();
        while (iterator1.hasNext()) {
            DownloadRecord item = (DownloadRecord) iterator1.next();
            allItems.add(item);
        }
        bd.close();
        Iterator iterator2 = pendingDisplays.iterator();
        while (iterator2.hasNext()) {
            DownloadRecord item = (DownloadRecord) iterator2.next();
            allItems.add(item);
        }
        return allItems;
    }

    /**
     * Clears the active tasks when one of them has the given id.
     *
     * @param itemId the task id
     */
    public synchronized void removeActive(int itemId) {
        Iterator iterator = activeTasks.iterator();
        while (iterator.hasNext()) {
            DownloadTask item = (DownloadTask) iterator.next();
            if (item.getId() == itemId) {
                activeTasks.clear();
                break;
            }
        }
    }

    /**
     * 将任务保存到数据库
     */
    public void updateDownload(Context context, int type, int state, int progress, long size, long loadsize, String id) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        bd.updateDownload(type, state, progress, size, loadsize, id);
        bd.close();
    }

    public void insertDownload(Context context, int type, int state, int progress, long size, long loadsize, String url, String filepath) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        bd.insertDownload(type, state, progress, size, loadsize, url, filepath);
        bd.close();
    }

    /**
     * Appends to both pending lists together, so index i refers to the same download in each;
     * context, type and dir are not used.
     */
    public void addPending(Context context, DownloadTask task, String url, int type, String dir) {
        pendingTasks.add(task);

        DownloadRecord record = new DownloadRecord(url);
        pendingDisplays.add(record);
    }

    /**
     * Sets the items.
     *
     * @param items the new items
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * The id is set before the task is stored because refreshItems matches active tasks to
     * database tasks by id, and only when the id is above 0.
     */
    public void addActive(DownloadTask item, int itemId) {
        item.setId(itemId);
        activeTasks.add(item);
    }

    public boolean containsItem(Context context, String url) {
        // Cuts the url at its last "?", so "a/f.apk?x=1" is looked up as "a/f.apk"; a url without
        // "?" is unchanged, and a null url throws NullPointerException.
        if (url.lastIndexOf("?") >= 0) {
            url = url.substring(0, url.lastIndexOf("?"));
        }
        boolean found = false;
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        List items1 = bd.loadDownloads(context);

        // Neither loop stops at the first hit; the result only says whether any database or
        // pending task url exactly equals the cut url, with case counted.
        Iterator iterator1 = items1.iterator();
        while (iterator1.hasNext()) {
            DownloadTask task = (DownloadTask) iterator1.next();
            if (task.getUrl().equals(url)) {
                found = true;
            }
        }
        bd.close();
        Iterator iterator2 = pendingTasks.iterator();
        while (iterator2.hasNext()) {
            DownloadTask task = (DownloadTask) iterator2.next();
            if (task.getUrl().equals(url)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Deletes the download with this row id and returns whatever the delete reports.
     */
    public int deleteDownload(Context context, String id) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        int deleted = bd.deleteDownload(id);
        bd.close();

        return deleted;
    }

    /**
     * Gets the items.
     *
     * @return the items
     */
    public List getItems() {
        return items;
    }

    /**
     * Database tasks come first, then pending tasks with id 0, numbered by their place in the
     * pending list.
     */
    public List refreshItems(Context context) {
        // Counts the pending tasks from 0, so each one gets its index in pendingTasks.
        int itemId = 0;
        // Each call replaces resultItems with a new list, so a list returned earlier is not
        // changed by later calls, although the task objects in it are shared.
        resultItems = new ArrayList();
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        List items1 = bd.loadDownloads(context);
        Iterator iterator1 = items1.iterator();
        while (iterator1.hasNext()) {
            DownloadTask item = (DownloadTask) iterator1.next();
            System.out.println("dbitemid--->" + item.getId());
            boolean replaced = false;
            Iterator iterator2 = activeTasks.iterator();
            while (iterator2.hasNext()) {
                DownloadTask item2 = (DownloadTask) iterator2.next();
                // An active task with the same id takes the database task's place, so the caller
                // gets the live object; ids of 0 or less never match.
                if (item2.getId() > 0 && item.getId() == item2.getId()) {
                    System.out.println("相同---->" + item2.getId());
                    resultItems.add(item2);
                    replaced = true;
                    break;
                }
            }
            // The -1 marks a database task for deleteDownloadFiles. It is set on the database
            // object even when an active task replaced it, so the active task keeps its own
            // position.
            item.setPosition(-1);
            if (!replaced) {
                resultItems.add(item);
            }
        }
        bd.close();
        Iterator iterator2 = pendingTasks.iterator();
        while (iterator2.hasNext()) {
            DownloadTask item = (DownloadTask) iterator2.next();
            // Every pending task gets its place in the pending list, which removePending takes, and
            // a time, but only those with id 0 are returned.
            item.setPosition(itemId++);
            item.setTime(new Date().getTime());
            System.out.println("item--->" + item.getId());
            // With three pending tasks whose ids are 0, 5 and 0, the positions become 0, 1 and 2,
            // and only the first and third tasks are returned.
            if (item.getId() == 0) {
                resultItems.add(item);
            }
        }
        return resultItems;
    }

    public synchronized void removePending(int itemId) {
        // itemId is the task's place in the pending list (refreshItems). An index out of range
        // throws.
        pendingTasks.remove(itemId);
    }

    /**
     * Counts every database task and every pending task, including pending ones with a non-zero id
     * that refreshItems leaves out: two database tasks and pending ids 0, 5, 0 give 5 here but 4
     * from refreshItems.
     */
    public int countItems(Context context) {
        int result = 0;
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        List items1 = bd.loadDownloads(context);
        Iterator iterator1 = items1.iterator();
        while (iterator1.hasNext()) {
            DownloadTask item = (DownloadTask) iterator1.next();
            result++;
        }
        bd.close();
        Iterator iterator2 = pendingTasks.iterator();
        while (iterator2.hasNext()) {
            DownloadTask item = (DownloadTask) iterator2.next();
            result++;
        }
        return result;
    }

    public List loadMobileViewUrls(Context context) {
        // The list is loaded only once. cachedList is private and nothing here resets it, so later
        // calls return the first list even after the database changes; a null result makes the
        // next call load again.
        if (cachedList == null) {
            BrowserDatabase bd = new BrowserDatabase(context);
            bd.open();
            cachedList = bd.loadMobileViewUrls();
            bd.close();
        }
        return cachedList;
    }

    public void deleteDownloadFiles(Context context) {
        // items1 and items2 are walked with one shared index, so the record at itemId must belong
        // to the same download as the task; this holds only while loadDownloadItems and
        // loadDownloads return the same rows in the same order.
        List items1 = ItemManager.getInstance().getAllItems(context);
        int itemId = 0;
        List items2 = refreshItems(context);
        Iterator iterator1 = items2.iterator();
        while (iterator1.hasNext()) {
            DownloadTask item = (DownloadTask) iterator1.next();
            // Each task is stopped before its file is deleted.
            item.stop();
            String name = item.getFileName();
            // A negative position marks a database task, whose state is read from the record at
            // the same index; a pending task uses its own state. Any state other than 1 adds
            // ".tmp", so "a.apk" in state 0 is deleted as "a.apk.tmp".
            if (item.getPosition() < 0) {
                if (((DownloadRecord) items1.get(itemId)).getState() != 1) {
                    name = name + ".tmp";
                }
            } else {
                if (item.getState() != 1) {
                    name = name + ".tmp";
                }
            }
            // The directory is joined to the name with no separator added, so it must already end
            // with one. This method removes no database rows and clears no lists.
            new FileUtils().deleteFile(item.getDirectory() + name, true);
            itemId++;
        }
    }

    /**
     * Stops every database, pending and active task, then removes the download rows and empties
     * pendingTasks and activeTasks.
     */
    public synchronized void clearAll(Context context) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        List items1 = bd.loadDownloads(context);
        Iterator iterator1 = items1.iterator();
        while (iterator1.hasNext()) {
            DownloadTask item = (DownloadTask) iterator1.next();
            item.stop();
        }
        // The rows are cleared only after the tasks loaded from them have been stopped.
        bd.clearDownloads();
        bd.close();
        Iterator iterator2 = pendingTasks.iterator();
        while (iterator2.hasNext()) {
            DownloadTask item = (DownloadTask) iterator2.next();
            item.stop();
        }
        pendingTasks.clear();
        Iterator iterator3 = activeTasks.iterator();
        while (iterator3.hasNext()) {
            DownloadTask item = (DownloadTask) iterator3.next();
            item.stop();
        }
        activeTasks.clear();
    }
}
