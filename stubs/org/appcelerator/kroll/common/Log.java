// Stand-in for the Titanium runtime's Log: only the error call AssetCryptImpl makes, printed to System.err.
package org.appcelerator.kroll.common;

public class Log
{
	public static void e(String tag, String msg, Throwable t)
	{
		// Writes to System.err instead of the Android log, and a null t throws here.
		System.err.println(tag + ": " + msg);
		t.printStackTrace();
	}
}
