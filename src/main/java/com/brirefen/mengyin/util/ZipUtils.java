/*
 * Extracts a zip archive into a folder. unzip walks the entries, rejects any path with a ".."
 * segment, creates directory entries, and streams file entries to targets from resolveEntryFile.
 * resolveEntryFile rebuilds nested folders and re-decodes names read as ISO-8859-1 into GB2312.
 * Returns true only when every entry succeeds. Any IOException closes the archive and returns
 * false, keeping files already written.
 */
package com.brirefen.mengyin.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
	
	/**
	 * 解压
	 */
	public static boolean unzip(File zipFile, String outFolder){

		ZipFile zf = null;
		try {

			zf = new ZipFile(zipFile);
			// Entry names are appended to outFolder directly, so outFolder must end with a
			// separator.
			new File(outFolder).mkdirs();	// 顶层的文件直接写入目标文件夹
			Enumeration<?> fileList = zf.entries();
			byte[] fileData = new byte[1024];
			
			BufferedInputStream in = null;
			BufferedOutputStream out = null;
			
			while (fileList.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) fileList.nextElement();

				// Checked before anything is written for this entry. For example, "a/../../x"
				// throws here, which the catch below turns into false.
				if (!isEntryNameInside(zipEntry.getName())) {
					throw new IOException("Invalid zip entry: " + zipEntry.getName());
				}

				if (zipEntry.isDirectory()) {
					
					String name = outFolder + zipEntry.getName();
					// Re-decodes the name so GB2312 folder names stored in the archive come out
					// readable.
					String str = new String(name.getBytes("8859_1"), "GB2312");
					File folder = new File(str);
					folder.mkdir();

				} else {

					File targetFile = resolveEntryFile(outFolder, zipEntry.getName());
					out = new BufferedOutputStream(new FileOutputStream(targetFile));
					
					if(out == null){
						return false;
					}

					in = new BufferedInputStream(zf.getInputStream(zipEntry));
					int num = 0;
					
					// Copies in 1 KB chunks until end of stream.
					while ((num = in.read(fileData, 0, 1024)) != -1) {
						out.write(fileData, 0, num);
					}

					in.close();
					out.close();
				}
			}

			zf.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();	
			try {
				if (zf != null) zf.close();	// 出错时也关闭压缩包
			} catch (IOException ignored) {
			}
		}
		return false;
	}
	
	/**
	 * 条目名称不含上级目录
	 */
	private static boolean isEntryNameInside(String entryName) {
		// Splits on both "/" and "\", and trims each part, so " .. " is also rejected.
		for (String part : entryName.split("[/\\\\]")) {
			if ("..".equals(part.trim())) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 解析文件
	 */
	public  static  File resolveEntryFile(String baseFolder, String entryName){
		
		File file = null;	
		//ab1.png或file1.xml
		if (entryName.contains(".xml")) {	
			
			file = new File(baseFolder + entryName);
		}else{
			
			// For example, "img/sub/a.png" with base "/x/" creates /x/img/sub and returns
			// /x/img/sub/a.png. A top-level name goes directly under base.
			String[] filenames = entryName.split("/");
			file = new File(baseFolder);
			
			//如果是压缩两层的文件
			if(filenames.length > 1){
				for (int i = 0; i < filenames.length - 1; i++) {
					String filename = filenames[i];
					try {
						// Each folder segment is decoded on its own before being joined.
						filename = new String(filename.getBytes("8859_1"), "GB2312");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					file = new File(file, filename);
				}
				if (!file.exists()) {
					file.mkdirs();
				}
			}
			//文件名(顶层的文件也接在目标文件夹下)
			String filename = filenames[filenames.length - 1];
			try {
				filename = new String(filename.getBytes("8859_1"), "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			file = new File(file, filename);
			
		}
	
		return file;
	}
}
