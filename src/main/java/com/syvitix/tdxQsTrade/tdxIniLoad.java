package com.syvitix.tdxQsTrade;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

/**
 * An ini file read at once: "[Section]" lines open a section, "key=value" lines fill it, lines
 * starting with ';' or '#' are comments. Keys and values are trimmed.
 */
public class tdxIniLoad
{
	private HashMap<String, Properties> mSections = new HashMap<String, Properties>();

	public tdxIniLoad(String szFileName) throws IOException
	{
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(szFileName), StandardCharsets.UTF_8)))
		{
			Properties theCur = null;
			String szLine;
			while ((szLine = reader.readLine()) != null)
			{
				szLine = szLine.trim();
				if (szLine.isEmpty() || szLine.startsWith(";") || szLine.startsWith("#"))
					continue;
				if (szLine.startsWith("[") && szLine.endsWith("]"))
				{
					String szSection = szLine.substring(1, szLine.length() - 1).trim();
					theCur = mSections.get(szSection);
					if (theCur == null)
					{
						theCur = new Properties();
						mSections.put(szSection, theCur);
					}
				}
				else if (theCur != null && szLine.indexOf('=') > 0)
				{
					int nPos = szLine.indexOf('=');
					theCur.setProperty(szLine.substring(0, nPos).trim(), szLine.substring(nPos + 1).trim());
				}
			}
		}
	}

	/** The section's keys and values; an empty set when the section is missing. */
	public Properties GetHashMap(String szSection)
	{
		Properties theSection = mSections.get(szSection);
		return theSection != null ? theSection : new Properties();
	}
}
