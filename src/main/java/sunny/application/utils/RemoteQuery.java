/*
 * Queries a remote table over HTTP. The table name, where clause and limit are form-posted to
 * pc_mysql.html under UrlConfig.BASE_URL, and the reply is read as UTF-8 text and parsed as a JSON
 * array. The stream, text and result are held in fields between these stages, so one instance
 * should not be used for concurrent calls.
 */
package sunny.application.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class RemoteQuery {

	private InputStream responseStream;
	private StringBuilder builder;
	private String json;
	private JSONArray items;

	public JSONArray queryTable(String tabName, String where, String limit) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
            // 实例化一个参数对,
            params.add(new BasicNameValuePair("tabName", tabName));
            params.add(new BasicNameValuePair("where", where));
            params.add(new BasicNameValuePair("limit", limit));
            // Url
            HttpClient client = new DefaultHttpClient();
            String targetURL=UrlConfig.BASE_URL+"pc_mysql.html";
            HttpPost post = new HttpPost(targetURL);
            post.setEntity(new UrlEncodedFormEntity(params));
            // 发送请求
            HttpResponse httpResponse = client.execute(post);
            // 得到响应信息
            HttpEntity entity = httpResponse.getEntity();
            // 获得响应的消息
            responseStream = entity.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		
		try {
			// Reads the body line by line and puts back each newline that readLine strips.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(responseStream, "UTF-8"), 8);
			builder = new StringBuilder();
			String line = reader.readLine() + "\n";
			builder.append(line);
			while ((line = reader.readLine()) != null) {
				line += "\n";
				builder.append(line);
			}
			json = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The close runs in finally, so the stream is released even when reading fails.
			try {
				if (responseStream != null)
					responseStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Each stage catches and prints its own exceptions, so after a failure the method can
		// return a result from an earlier call, or null on a fresh instance.
		try {
			items = new JSONArray(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
}
