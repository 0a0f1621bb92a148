// Stand-in for the Titanium runtime's TiVerify. The real one decrypts the app's hidden assets;
// this one decodes nothing: it hands back the range's bytes as they are.
package org.appcelerator.titanium;

public class TiVerify
{
	// Throws when the range does not lie inside data.
	public static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		byte[] range = new byte[length];
		// A negative length fails above with NegativeArraySizeException, and an offset or end past
		// data makes arraycopy throw ArrayIndexOutOfBoundsException.
		System.arraycopy(data, offset, range, 0, length);
		return range;
	}
}
