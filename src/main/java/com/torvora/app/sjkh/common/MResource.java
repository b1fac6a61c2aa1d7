package com.torvora.app.sjkh.common;

/**
 * Finds a resource id of the app by its type ("string", "layout", "id" ...) and name, through the
 * app's R class. Returns 0 when there is none.
 */
public class MResource
{
	private static final String R_CLASS = "com.syvitix.AndroidTPY.R$";

	public static int getIdByName(String className, String name)
	{
		try
		{
			return Class.forName(R_CLASS + className).getField(name).getInt(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
}
