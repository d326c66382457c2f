package com.zenvotra.base.util;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Map;

public class StringUtil {
	/**
	 * 根据下载数目长短，返回相应的以"万"、"亿"为单位的值
	 * @param number	获取到的原始的值
	 * @return			对应的string值
	 */
	public final static String getDownloadNumber(String number) {
	    // Expects plain digits, and a null number throws.
	    if (number.length() < 5) {			// 小于一万
			return number;
	    } else if (number.length() >= 5 && number.length() < 9) {		// 小于一亿
	    	// Truncates rather than rounds, so "123456" gives "12万".
	    	return number.substring(0, number.length() - 4) + "万";
	    } else {
	    	return number.substring(0, number.length() - 8) + "亿";
	    }
	}
	
	/**
	 * 根据文件大小转换成响应字符串单位的大小
	 * @param length	文件大小
	 * @return			对应的文件大小
	 */
	public final static String getFormatSize(long length) {
		// One decimal is always kept, so 1536 gives "1.5KB" and 500 gives "500.0B".
		DecimalFormat df = new DecimalFormat("#.0");
		if(length < 1024) {
			//Length < 1KB
			if(length == 0.0) {
				return "0B";
			} else {
				return df.format((double)length) + "B";
			}
		} else if(length < 1048576) {
			//1KB < Length < 1MB
			return df.format((double)length / 1024) + "KB";
		} else if(length < 1073741824) {
			//1MB < Length < 1GB
			return df.format((double)length / 1048576) + "MB";
		} else {
			//1GB < Length
			return df.format((double)length / 1073741824) + "GB";
		}
	}
	
	/**
	 * map键值对转换成url参数字符串
	 * @param map	参数Map
	 * @return		url参数字符串
	 */
	public final static String mapToUrlParams(Map<String,String> map) {
		if(map != null && !map.isEmpty()) {
			StringBuffer buf = new StringBuffer();
			for(String key:map.keySet()) {
				// Keys and values use the platform default charset, and pairs follow map iteration
				// order.
				buf.append("&" + URLEncoder.encode(key) + "=" + URLEncoder.encode(map.get(key)));
			}
			// Drops the leading "&" of the first pair.
			return buf.substring(1);
		}
		return "";
	}
}
