// Stand-in for the Titanium runtime's KrollAssetHelper: only the interface that AssetCryptImpl implements.
package org.appcelerator.kroll.util;

/**
 * Holds only the AssetCrypt interface, without the runtime's static asset-reading helpers.
 */
public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
