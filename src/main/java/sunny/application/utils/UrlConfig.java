package sunny.application.utils;

/** Addresses the browser itself uses. */
public class UrlConfig {

	/** The browser's own server: update file, category export. */
	public static final String BASE_URL = "http://m.updates.example/phonejm/";

	/** Search with the default engine (engine 0); %s is the search term. */
	public static final String DEFAULT_SEARCH_URL = "http://m.baidu.com/s?ref=www_colorful&st=111041&tn=iphone&from=381b&word=%s";
}
