/*
 * Downloads a URL into a temporary file over HttpURLConnection, either from scratch or resuming at
 * a byte offset. openConnection picks a direct or mobile-proxy connection, connectForCode sends
 * the request and yields the status, and downloadFile streams the body in 2 KB chunks. After each
 * write it updates the shared DownloadInfo and sends message 1 to the caller's handler. A transfer
 * stops when info.running is cleared during the loop, and a later downloadFile call with the saved
 * totalSize and downloadedSize resumes it.
 */
package sunny.application.ui.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {


    /**
     * Returns the HTTP status, or -1 when conn is null or connecting throws IOException, so
     * callers compare against a specific code without a null check.
     */
    public static int connectForCode(HttpURLConnection conn) {
        int code = -1;
        try {
            if (conn != null) {
                conn.connect();
                code = conn.getResponseCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns null when there is no active network, the URL is malformed or opening fails; on a
     * mobile network with a default proxy host and port set, the connection goes through that HTTP
     * proxy.
     */
    public static HttpURLConnection openConnection(Context context,
            String urlBase) {

        HttpURLConnection conn = null;
        try {

            URL url = new URL(urlBase);

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {

                // 如果是手机网络连接，获取ip与端口
                if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String ip = Proxy.getDefaultHost();
                    int port = Proxy.getDefaultPort();
                    // 获取代理
                    if (ip != null && port != -1) {
                        InetSocketAddress socketAddress = new InetSocketAddress(
                                ip, port);
                        java.net.Proxy proxy = new java.net.Proxy(
                                java.net.Proxy.Type.HTTP,
                                socketAddress);
                        conn = (HttpURLConnection) url.openConnection(proxy);
                    } else {
                        // 获取连接
                        conn = (HttpURLConnection) url.openConnection();
                    }
                } else {
                    // 其他网络直接获取连接
                    conn = (HttpURLConnection) url.openConnection();
                }

                // 设置输入
                conn.setDoInput(true);
            } else {
                System.out.println("No Avaiable Network");
                return null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return conn;
    }

    /**保存文件必须传入保存的文件目录名称，以及所需下载的文件， 下载状态的Handler，需要更新UI则传入该handler 更新页面，没有可以通过传入一个空的Handler
     * 每次写入后发送 handle.sendEmptyMessage(1)
     * */
    public static void downloadFile(Context context, String dirName,
            DownloadInfo info, Handler mHandler) {

        // dirName is joined without a separator, so it must end with one: "dl/" and "a.zip" give
        // "dl/a.zip.tmp".
        String fileTempName = dirName + info.fileName + ".tmp";
        File fileTemp = new File(fileTempName);
        InputStream is = null;
        RandomAccessFile fos = null;
        FileOutputStream fosStream = null;

        HttpURLConnection conn = null;

        byte[] buffer = new byte[1024 * 2];
        try {

            // 如果总文件大小大于零， 继续下载，没有则重新下载了
            if (info.totalSize > 0) {

                // 打开Temp文件，准备写入，并将实现的文件设定足够大
                fos = new RandomAccessFile(fileTemp, "rw");
                // A positive totalSize means an earlier run learned the length, so this branch
                // resumes. The file is sized to the full length, and Range asks for the rest; for
                // example, downloadedSize 500 and totalSize 2000 send bytes=500-1999.
                fos.setLength(info.totalSize);

                // If no connection is available, conn is null and the next call throws, which the
                // catch logs, leaving info unchanged.
                conn = openConnection(context, info.url);

                // 设置 Range
                conn.setRequestProperty("Range", "bytes="
                        + info.downloadedSize + "-" + (info.totalSize - 1));

                // 206：请求部分资源成功码
                if (connectForCode(conn) == HttpURLConnection.HTTP_PARTIAL) {

                    // 获取文件流
                    is = conn.getInputStream();

                    int readLen = 0;
                    // Only a 206 reply is read. Each chunk is written at downloadedSize, so the
                    // file position always matches the count saved for the next resume.
                    while ((readLen = is.read(buffer)) != -1) {

                        // 任务终止，终止循环
                        if (info.running == false) {
                            // The check follows the read, so a chunk read after running is cleared
                            // is dropped and downloadedSize counts only bytes written.
                            break;
                        }

                        // 每次写入文件后得到下载大小
                        fos.seek(info.downloadedSize);
                        fos.write(buffer, 0, readLen);
                        info.downloadedSize += readLen;

                        mHandler.sendEmptyMessage(1);

                    }// end while

                }// end if

                // 开启新的连接进行下载
            } else {

                // Without a known size the transfer restarts: the count is reset, and
                // FileOutputStream below truncates any old temp file.
                info.downloadedSize = 0;

                if (fileTemp.getParentFile().exists() == false) {
                    fileTemp.getParentFile().mkdirs();
                }

                if (fileTemp.exists() == false) {
                    fileTemp.createNewFile();
                }

                fosStream = new FileOutputStream(fileTemp);

                conn = openConnection(context, info.url);

                // 200：请求全部资源成功码
                if (connectForCode(conn) == HttpURLConnection.HTTP_OK) {

                    // getContentLength returns -1 when the server sends no length, leaving
                    // totalSize non-positive, so a later call starts over instead of resuming.
                    info.totalSize = conn.getContentLength();

                    is = conn.getInputStream();

                    int readLen = 0;

                    while ((readLen = is.read(buffer)) != -1) {

                        // 任务终止，终止循环
                        if (info.running == false) {
                            break;
                        }

                        fosStream.write(buffer, 0, readLen);
                        info.downloadedSize += readLen;
                        mHandler.sendEmptyMessage(1);
                    }

                }// end if connectForCode
            }// end if

        } catch (Exception e) {
            // Any failure is only logged; the caller sees how far the transfer got through
            // downloadedSize, not through an exception.
            e.printStackTrace();

        } finally {

            // 关闭流防止泄露
            try {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    closeConnection(conn);
                }
                if (fosStream != null) {
                    fosStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeConnection(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

}
