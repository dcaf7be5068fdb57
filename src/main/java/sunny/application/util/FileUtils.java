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
    /**
     * Removes . / ? * : < > | and then trims. For example, "a.b/c? " becomes "abc".
     */
    public static String sanitizeFileName(String paramString)
    {
        return Pattern.compile("[\\./?*:<>|]").matcher(paramString).replaceAll("").trim();
    }

    /**
     * Sums file lengths recursively. paramFile must be a directory that can be listed.
     */
    public long folderSize(File paramFile)
    {
        long l = 0L;
        File[] arrayOfFile = paramFile.listFiles();
        for (File localFile : arrayOfFile)
        {
            if (localFile.isDirectory())
                l += folderSize(localFile);
            else
                l += localFile.length();
        }
        return l;
    }

    /**
     * Uses 1024-based units with two decimals. For example, 1536 gives "1.50K" and 500 gives
     * "500.00B". Zero or negative sizes are printed raw, as in "0B".
     */
    public String formatSize(long paramLong)
    {
        DecimalFormat localDecimalFormat = new DecimalFormat("#.00");
        if (paramLong <= 0L)
            return String.valueOf(paramLong) + "B";
        if (paramLong < 1024L)
            return String.valueOf(localDecimalFormat.format((double) paramLong)) + "B";
        if (paramLong < 1048576L)
            return String.valueOf(localDecimalFormat.format(paramLong / 1024.0D)) + "K";
        if (paramLong < 1073741824L)
            return String.valueOf(localDecimalFormat.format(paramLong / 1048576.0D)) + "M";
        return String.valueOf(localDecimalFormat.format(paramLong / 1073741824.0D)) + "G";
    }

    /**
     * State 0 is pause, 2 continue and 3 reload. State 1 and any unknown state fall back to
     * install.
     */
    public String getDownloadButtonText(Context paramContext, int paramInt)
    {
        String str = paramContext.getString(R.string.dl_install);
        switch (paramInt)
        {
            case 1:
            default:
                str = paramContext.getString(R.string.dl_install);
                return str;
            case 0:
                str = paramContext.getString(R.string.dl_pause);
                return str;
            case 2:
                str = paramContext.getString(R.string.dl_continue);
                return str;
            // Case 3 falls out of the switch to the reload label below.
            case 3:
        }
        str = paramContext.getString(R.string.dl_reload);
        return str;
    }

    /**
     * A directory's contents are always removed recursively. The path itself is deleted only when
     * is_recursive is true, and a directory only once it is empty. true means delete was called,
     * not that it succeeded. An empty or null path returns false.
     */
    public boolean deleteFile(String paramString, boolean is_recursive)
    {
        boolean bool = false;
        if (TextUtils.isEmpty(paramString)){
            return false;
        }
        File localFile = new File(paramString);
        if (localFile.isDirectory())
        {
            File[] arrayOfFile = localFile.listFiles();
            for (int j = 0; j < arrayOfFile.length; j++)
            {
                deleteFile(arrayOfFile[j].getAbsolutePath(), true);
            }
        }
        if(is_recursive){
            if (!localFile.isDirectory())
            {
                localFile.delete();
                bool = true;
            }
            else if (localFile.listFiles().length == 0)
            {
                localFile.delete();
                bool = true;
            }
        }
        return bool;
    }

    /**
     * For an existing file, returns available() of a new stream as its size. Otherwise it creates
     * an empty file and returns 0.
     */
    public long readOrCreate(File paramFile)
            throws IOException
    {
        if (paramFile.exists()) {

            FileInputStream in = new FileInputStream(paramFile);
            long size = in.available();
            in.close();
            return size;
        }
        paramFile.createNewFile();
        return 0L;
    }
}
