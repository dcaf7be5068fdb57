/*
 * File helpers: stripping characters from file names, summing a directory's size, formatting byte
 * counts with B, K, M or G suffixes, mapping download state codes to button labels, deleting files
 * or trees, and reading the size of a file or creating it.
 */
package sunny.application.util;

import android.content.Context;
import android.text.TextUtils;

import browser173.application.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class FileUtils
{
    public static String sanitizeFileName(String name)
    {
        // Drops each of . / ? * : < > | and then trims, so "a.b?c " becomes "abc".
        return Pattern.compile("[\\./?*:<>|]").matcher(name).replaceAll("").trim();
    }

    /**
     * Sums file lengths recursively. folder must be a directory that can be listed.
     */
    public long folderSize(File folder)
    {
        long size = 0L;
        File[] files = folder.listFiles();
        for (File file : files)
        {
            if (file.isDirectory())
                size += folderSize(file);
            else
                size += file.length();
        }
        return size;
    }

    public String formatSize(long size)
    {
        // Always two decimals; sizes steps by 1024, so 500 gives "500.00B" and 1536 gives
        // 1536/1024 = 1.5, shown as "1.50K".
        DecimalFormat format = new DecimalFormat("#.00");
        // Zero or negative sizes skip formatting, so 0 gives "0B".
        if (size <= 0L)
            return String.valueOf(size) + "B";
        if (size < 1024L)
            return String.valueOf(format.format((double) size)) + "B";
        if (size < 1048576L)
            return String.valueOf(format.format(size / 1024.0D)) + "K";
        if (size < 1073741824L)
            return String.valueOf(format.format(size / 1048576.0D)) + "M";
        return String.valueOf(format.format(size / 1073741824.0D)) + "G";
    }

    public String getDownloadButtonText(Context context, int state)
    {
        String text = context.getString(R.string.dl_install);
        // State 0 gives pause, 2 continue, 3 reload, and 1 or any other code install.
        switch (state)
        {
            case 1:
            default:
                text = context.getString(R.string.dl_install);
                return text;
            case 0:
                text = context.getString(R.string.dl_pause);
                return text;
            case 2:
                text = context.getString(R.string.dl_continue);
                return text;
            // Case 3 has no statements and leaves the switch, reaching the reload label below.
            case 3:
        }
        text = context.getString(R.string.dl_reload);
        return text;
    }

    public boolean deleteFile(String path, boolean is_recursive)
    {
        boolean deleted = false;
        // An empty or null path deletes nothing and returns false.
        if (TextUtils.isEmpty(path)){
            return false;
        }
        File file = new File(path);
        // A directory's contents are always deleted recursively, whatever is_recursive says; with
        // is_recursive false the path itself is then kept, even when it was emptied.
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            for (int j = 0; j < files.length; j++)
            {
                deleteFile(files[j].getAbsolutePath(), true);
            }
        }
        if(is_recursive){
            if (!file.isDirectory())
            {
                file.delete();
                deleted = true;
            }
            else if (file.listFiles().length == 0)
            {
                file.delete();
                deleted = true;
            }
        }
        // True means path itself was passed to File.delete; that call's own result is not checked.
        return deleted;
    }

    public long readOrCreate(File file)
            throws IOException
    {
        if (file.exists()) {

            FileInputStream in = new FileInputStream(file);
            long size = in.available();
            in.close();
            return size;
        }
        // A missing file is created empty, so the size reported for it is 0.
        file.createNewFile();
        return 0L;
    }
}
