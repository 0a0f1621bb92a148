/*
 * Tests AssetCryptImpl through the AssetCrypt interface: known paths return strings of fixed
 * lengths, near-miss paths return null, and a missing TiVerify class returns an empty string.
 */
package de.renlania.renlania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	private final KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();

	@Test
	public void knownPathsGiveTheirRange()
	{
		assertEquals(27344, crypt.readAsset("ti.cloud.js").length());
		assertEquals(4848, crypt.readAsset("twitter.js").length());
		assertEquals(48, crypt.readAsset("ui/smartphone/ios/profil/overview.js").length());
		assertEquals(16, crypt.readAsset("bg.js").length());
	}

	@Test
	public void pathsThatDoNotMatchExactlyGiveNull()
	{
		// Matching is exact: another case, a leading slash or a backslash separator each miss.
		assertNull(crypt.readAsset("nope.js"));
		assertNull(crypt.readAsset("App.js"));
		assertNull(crypt.readAsset("/app.js"));
		assertNull(crypt.readAsset("utils\\aes.js"));
	}

	@Test
	public void failedExtractionGivesEmptyString() throws Exception
	{
		// Loads AssetCryptImpl anew where TiVerify cannot be found, so its reflection fails.
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		ClassLoader withoutTiVerify = new URLClassLoader(new URL[] {classes}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
			{
				if (name.equals("org.appcelerator.titanium.TiVerify")) {
					throw new ClassNotFoundException(name);
				}
				// Defines AssetCryptImpl in this loader rather than the parent, so its TiVerify
				// lookup passes through the check above.
				if (name.startsWith("de.renlania.")) {
					// Takes the lock and checks findLoadedClass as the base loadClass does, since
					// defining a class twice in one loader throws LinkageError.
					synchronized (getClassLoadingLock(name)) {
						Class<?> loaded = findLoadedClass(name);
						return loaded != null ? loaded : findClass(name);
					}
				}
				// The interface still comes from the parent, so the cast below matches this test's
				// AssetCrypt type.
				return super.loadClass(name, resolve);
			}
		};
		KrollAssetHelper.AssetCrypt isolated = (KrollAssetHelper.AssetCrypt) withoutTiVerify.loadClass(AssetCryptImpl.class.getName()).newInstance();
		// The failed extraction returns an empty string, not null, which keeps it apart from an
		// unknown path.
		assertEquals("", isolated.readAsset("app.js"));
	}
}
