/*
 * Small string helpers: a blank test that treats null and whitespace-only text alike, a byte-count
 * formatter with one unit letter, and a character-by-character case converter.
 */
package com.brirefen.mengyin.util;

/** 字符串工具类 */
public final class StringUtils
{
	/**
	 * 字符串是否为空串
	 * 
	 * @param sourceStr
	 *            ;原字符串
	 * @return 是否为空串
	 */
	public static boolean isBlank(String sourceStr)
	{
		// Trimming first means a string of only spaces counts as blank.
		return (sourceStr == null || sourceStr.trim().length() == 0);
	}
	
	/**
	 * 格式化文件大小(返回文件长度带单位)
	 * 
	 * @param sourceFileSize
	 *            ;原文件大小
	 * @return 带单位的文件大小
	 */
	public static String formatFileSize(long sourceFileSize)
	{
		String unit = "B";
		if (sourceFileSize >= 1024L)
		{
			unit = "K";
			// Each step divides by 1024 with a right shift and drops the remainder. 1536 becomes
			// 1K and 5,000,000 becomes 4M; units stop at G, so 2^41 bytes prints 2048G.
			sourceFileSize >>= 10;
			if (sourceFileSize >= 1024L)
			{
				unit = "M";
				sourceFileSize >>= 10;
				if (sourceFileSize >= 1024L)
				{
					unit = "G";
					sourceFileSize >>= 10;
				}
			}
		}
		return sourceFileSize + unit;
	}
	
	/**
	 * 大小写转换
	 * 
	 * @param str
	 * @param isUpper
	 * @return
	 */
	public static String changeCase(String str, boolean isUpper)
	{
		// Empty input returns an empty string at once. Each character is then converted only if it
		// has the opposite case; all others are appended unchanged.
		if (str.equals("")) return "";
		StringBuffer strBuff = new StringBuffer();
		if (str != null)
		{
			for (int i = 0; i < str.length(); i++)
			{
				char singleChar = str.charAt(i);
				if (isUpper)
				{
					if (Character.isLowerCase(singleChar))
					{
						strBuff.append(Character.toUpperCase(singleChar));
					}
					else
					{
						strBuff.append(singleChar);
					}
				}
				else
				{
					if (Character.isUpperCase(singleChar))
					{
						strBuff.append(Character.toLowerCase(singleChar));
					}
					else
					{
						strBuff.append(singleChar);
					}
				}
			}
		}
		return strBuff.toString();
	}
}
