/*
 * One row of the file list, holding a display name and an icon. Items order by name ignoring case,
 * which lets Collections.sort arrange the folder rows alphabetically.
 */
package sunny.application.ui.filenamager;

import android.graphics.drawable.Drawable;

public class FileItem implements Comparable {
	/**
     * The items name
     */
    private String name = "";
    private Drawable icon = null;
    private boolean enabled = true;

    /**
     * Constructor
     * 
     * @param fName    The name of the item
     */
    public FileItem(String fName, Drawable icon) {
    	this.icon = icon;
        this.name = fName;
    }
    /**
     * Throws IllegalArgumentException when this item's name is null; the other item's name goes
     * straight to compareToIgnoreCase, which throws NullPointerException if it is null.
     */
    public int compareByName(FileItem another){
    	if (this.name == null) 
    		throw new IllegalArgumentException();
    	return this.name.compareToIgnoreCase((another).getName());
    }
    public String getName() {
        return name;
    }
    public Drawable getIcon() {
		return icon;
	}
	@Override
	public int compareTo(Object another) {
		return this.compareByName((FileItem)another);
	}
}
