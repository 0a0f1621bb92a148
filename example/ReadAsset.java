/*
 * Runs each command-line path through AssetCryptImpl via the AssetCrypt interface, printing the
 * path and the returned string's length, or null when nothing matches.
 */
import de.renlania.renlania.AssetCryptImpl;
import org.appcelerator.kroll.util.KrollAssetHelper;

// Does the host's part: holds AssetCryptImpl as the Titanium runtime does and asks it for each path.
public class ReadAsset
{
	public static void main(String[] args)
	{
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		for (String path : args) {
			String asset = crypt.readAsset(path);
			System.out.println(path + " " + (asset == null ? "null" : String.valueOf(asset.length())));
		}
	}
}
