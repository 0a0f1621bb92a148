/*
 * Serves the app's bundled script files out of one fixed byte block. A static table maps each
 * asset path to an offset and length in that block, and readAsset turns a lookup into a String.
 * The block is built once at class load from a string encoded as ISO-8859-1. Extraction is handed
 * to a filterDataInRange method of TiVerify, found by reflection, and any failure there yields
 * empty data instead of an exception.
 */
package de.renlania.renlania;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	
	/**
	 * ISO-8859-1 turns each char into exactly one byte, so the table's offsets count characters
	 * and bytes alike.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	private static final Map<String, Range> assets = initAssets();

	// The encrypted asset block is not in these sources: a blank block as long as the table's chain.
	private static String initAssetsBytes() {
		return new String(new char[219072]);
	}

	/**
	 * Ranges sit end to end in the order listed, with each offset equal to the previous offset
	 * plus its length. For example, ti.cloud.js covers 0 to 27344, where impressum.js begins, and
	 * twitter.js ends at 214224 + 4848 = 219072, the block's full length. The result is wrapped
	 * read-only, so the table cannot change after class load.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> assets = new HashMap<String, Range>();
	
		assets.put("ti.cloud.js", new Range(0,27344));
		assets.put("impressum.js", new Range(27344,6128));
		assets.put("artikel.js", new Range(33472,512));
		assets.put("ui/smartphone/ios/liste_news.js", new Range(33984,2592));
		assets.put("offline.js", new Range(36576,1072));
		assets.put("utils/browser.js", new Range(37648,400));
		assets.put("app.js", new Range(38048,4272));
		assets.put("social.js", new Range(42320,15712));
		assets.put("cache.js", new Range(58032,1984));
		assets.put("utils/analytics.js", new Range(60016,5456));
		assets.put("utils/aes.js", new Range(65472,5792));
		assets.put("ui/smartphone/android/liste_news_minimal.js", new Range(71264,2416));
		assets.put("utils/alert.js", new Range(73680,128));
		assets.put("ui/smartphone/ios/artikeldetails.js", new Range(73808,7184));
		assets.put("ui/smartphone/ios/profil/overview.js", new Range(80992,48));
		assets.put("ui/tablet/android/liste_news.js", new Range(81040,3920));
		assets.put("artikel_android.js", new Range(84960,1472));
		assets.put("prefs_android.js", new Range(86432,3952));
		assets.put("app_android_working.js", new Range(90384,6816));
		assets.put("newsliste.js", new Range(97200,2208));
		assets.put("ui/tablet/ios/liste_news.js", new Range(99408,3744));
		assets.put("ui/feedbackform_android.js", new Range(103152,3200));
		assets.put("ui/tablet/ios/artikeldetails.js", new Range(106352,8384));
		assets.put("functions.js", new Range(114736,10320));
		assets.put("ui/tablet/android/kindle/artikeldetails.js", new Range(125056,8960));
		assets.put("ui/smartphone/ios/serien/start.js", new Range(134016,2400));
		assets.put("prefs.js", new Range(136416,4208));
		assets.put("reviews.js", new Range(140624,1856));
		assets.put("bg.js", new Range(142480,16));
		assets.put("ui/tablet/android/kindle/liste_news.js", new Range(142496,4080));
		assets.put("ui/smartphone/ios/profil/login.js", new Range(146576,896));
		assets.put("config.js", new Range(147472,4768));
		assets.put("ui/tablet/android/serien/serie.js", new Range(152240,64));
		assets.put("utils/tablet.js", new Range(152304,528));
		assets.put("ui/smartphone/android/liste_news.js", new Range(152832,2976));
		assets.put("ui/tablet/android/_galaxys3/artikeldetails.js", new Range(155808,9264));
		assets.put("utils/profilscreens.js", new Range(165072,4672));
		assets.put("utils/profilfunctions.js", new Range(169744,1920));
		assets.put("utils/php.js", new Range(171664,5968));
		assets.put("ui/tablet/ios/serien/start.js", new Range(177632,3520));
		assets.put("ui/smartphone/ios/profil/meineserien.js", new Range(181152,624));
		assets.put("ui/smartphone/android/artikeldetails.js", new Range(181776,7808));
		assets.put("ui/menu_ios.js", new Range(189584,2896));
		assets.put("profil.js", new Range(192480,624));
		assets.put("ui/tablet/android/serien/start.js", new Range(193104,1856));
		assets.put("app_ohne_bilder.js", new Range(194960,4048));
		assets.put("ui/tablet/android/artikeldetails.js", new Range(199008,8928));
		assets.put("serien.js", new Range(207936,896));
		assets.put("ui/tablet/ios/serien/serie.js", new Range(208832,64));
		assets.put("ui/smartphone/ios/serien/serie.js", new Range(208896,64));
		assets.put("utils/image_cache.js", new Range(208960,2016));
		assets.put("ui/tablet/android/_galaxys3/liste_news.js", new Range(210976,3248));
		assets.put("twitter.js", new Range(214224,4848));

		return Collections.unmodifiableMap(assets);
	}
	
	/**
	 * An offset and byte count into assetsBytes; it does no bounds checking of its own.
	 */
	private static class Range {

		int offset = 0;
		int length = 0;

		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
	
	/**
	 * Keys must match a table path exactly, and any other key returns null. The extracted bytes
	 * become text through the platform default charset.
	 */
	@Override
	public String readAsset(String key)
	{
		Range range = assets.get(key);
		if (range == null) {
			return null;
		}
		else {
			return new String(filterDataInRange(assetsBytes, range.offset, range.length));
		}
	}

	// Extracts the given byte range through TiVerify, loaded by reflection.
	private static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		byte[] decodedData;
		try
		{
			Class<?> tiverifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// The lookup uses the exact parameter types byte[], int, int, and the call passes the
			// Class object as its receiver.
			Method filterMethod = tiverifyClass.getMethod("filterDataInRange", new Class[] {data.getClass(), int.class, int.class});
			decodedData = (byte[]) filterMethod.invoke(tiverifyClass, data, offset, length);
		}
		catch (Exception e) {
			// Every reflection or invocation error is logged with its stack trace and replaced by
			// an empty array, so readAsset then returns an empty string rather than throwing.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			
			decodedData = new byte[0];
		}
		
		return decodedData;
	}
	
}
