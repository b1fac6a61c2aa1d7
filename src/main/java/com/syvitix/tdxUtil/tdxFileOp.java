/*
 * Reads and writes whole text files through an in-memory content cache, and packs or unpacks flat
 * zip archives. Only a file whose full path contains a name listed in mListCacheFile (here just
 * bindinfo.xml) is cached. LoadFile fills the cache on the first read, SaveFile updates an entry
 * only if it is already cached, and ReFreshCacheFile reloads an entry from disk by its short name.
 * fileToZip and the static deCompress do not touch the cache. I/O errors are printed and turned
 * into return codes.
 */
package com.syvitix.tdxUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.http.util.EncodingUtils;

public class tdxFileOp {
	public static final String CACHEFILE_BINDINFO = "bindinfo.xml";
	/**
	 * Maps a full path to the content last loaded or saved for it.
	 */
	private HashMap<String, String> mFileMap = new HashMap<String, String>();
	/**
	 * Maps a listed short name to the full path it was cached under, so ReloadCacheFile can find
	 * the entry from the name alone.
	 */
	private HashMap<String, String> mFileNameMap = new HashMap<String, String>();

	private ArrayList<String> mListCacheFile;

	public tdxFileOp() {
		initCacheFileList();
	}

	private void initCacheFileList() {
		mListCacheFile = new ArrayList<String>();
		mListCacheFile.add(CACHEFILE_BINDINFO);
	}

	private void CacheFile(String szFullFileName, String szCont) {
		// Content that is already cached is never replaced here; changes go through
		// RefreshCacheFile or ReloadCacheFile.
		if (mFileMap.containsKey(szFullFileName))
			return;

		int nNum = mListCacheFile.size();
		for (int i = 0; i < nNum; i++) {
			String szKey = mListCacheFile.get(i);
			// Substring match: a path such as "/x/bindinfo.xml.bak" also contains the key and
			// would be cached under it.
			if (szFullFileName.contains(szKey)) {
				mFileNameMap.put(szKey, szFullFileName);
				mFileMap.put(szFullFileName, szCont);
				break;
			}
		}
	}

	private String GetCacheFile(String szFullFileName) {
		String szCont = mFileMap.get(szFullFileName);
		return szCont;
	}

	private void RefreshCacheFile(String szFullFileName, String szCont) {
		// A save never adds an entry, so the cache only holds paths that LoadFile has read.
		if (!mFileMap.containsKey(szFullFileName))
			return;

		int nNum = mListCacheFile.size();
		for (int i = 0; i < nNum; i++) {
			String szKey = mListCacheFile.get(i);
			if (szFullFileName.contains(szKey)) {
				mFileMap.put(szFullFileName, szCont);
				break;
			}
		}
	}

	private void ReloadCacheFile(String szKey) {
		String szFullFileName = mFileNameMap.get(szKey);
		// Does nothing unless the name was cached by an earlier load.
		if ((szFullFileName != null) && mFileMap.containsKey(szFullFileName)) {
			FileInputStream fin;
			File file = new File(szFullFileName);
			try {
				fin = new FileInputStream(file);
				// The buffer is sized from available() and filled by one read call, which is taken
				// as the whole file.
				int lenght = fin.available();
				byte[] buffer = new byte[lenght];
				fin.read(buffer);
				String res = EncodingUtils
						.getString(buffer, "UTF-8");

				fin.close();
				mFileMap.put(szFullFileName, res);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * Reads a text file, using the cache when possible
	 */
	public String LoadFile(String szFullFileName) {
		FileInputStream fin;
		String szResult = GetCacheFile(szFullFileName);
		// An empty cached string counts as a miss, and the file is read from disk again.
		if ((szResult != null) && !szResult.isEmpty()) {
			return szResult;
		}

		File file = new File(szFullFileName);
		try {
			fin = new FileInputStream(file);
			int lenght = fin.available();
			byte[] buffer = new byte[lenght];
			fin.read(buffer);
			String res = EncodingUtils.getString(buffer,
					"UTF-8");

			fin.close();
			CacheFile(szFullFileName, res);
			szResult = res;
			return szResult;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing or unreadable file gives "" rather than null.
		szResult = "";
		return szResult;
	}

	/*
	 * Writes the given content to a text file
	 */
	public int SaveFile(String szFullFileName, String szCont) {
		FileOutputStream fout = null;

		File file = new File(szFullFileName);
		try {
			fout = new FileOutputStream(file);
			// getBytes() uses the platform default charset, while loads decode as UTF-8.
			byte[] bytes = szCont.getBytes();
			fout.write(bytes);
			fout.close();

			RefreshCacheFile(szFullFileName, szCont);
			// Returns 1 on success and 0 on any I/O failure.
			return 1;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}

	public void ReFreshCacheFile(String szkey) {
		ReloadCacheFile(szkey);
	}

	/*
	 * Packs the given file, or the files directly under the given directory, into a zip
	 */
	public long fileToZip(String szPath, String szNewName) {
		// Returns -1 if the path is missing, if the directory has no entries, or if I/O fails;
		// otherwise it returns the total uncompressed bytes written.
		long flag = -1;
		File sourceFile = new File(szPath);
		File[] fileArr = null;
		if (sourceFile.exists() == false) {
			return flag;
		} else {
			if (sourceFile.isDirectory() == false) {// judge single file or dir
				fileArr = new File[1];
				fileArr[0] = sourceFile;
			} else {
				fileArr = sourceFile.listFiles();// top-level entries only
				if (fileArr == null || fileArr.length == 0) {
					return flag;
				}
				// delete existing .zip files
				int length = fileArr.length;
				for (int i = 0; i < length; i++) {
					File f = fileArr[i];
					// Existing archives in the directory are deleted so they are not packed again.
					if (f.getName().endsWith(".zip")) {
						f.delete();
					}
				}
				// Listed again after the deletions and before the output file is opened, so an
				// output inside this directory is not packed into itself.
				fileArr = sourceFile.listFiles();
			}
		}
		File file = new File(szNewName);
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ZipOutputStream zos = null;

		try {
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			zos = new ZipOutputStream(bos);
			byte[] buffer = new byte[1024];
			int length = 0;
			// Counts source bytes copied, not the compressed size: files of 300 and 700 bytes give
			// 1000.
			int zipSize = 0;
			for (int i = 0; i < fileArr.length; i++) {
				File source = fileArr[i];
				// Entries use the bare file name, so the archive is flat; subfolders are passed over.
				if (source.isDirectory()) {
					continue;
				}
				ZipEntry zipEntry = new ZipEntry(source.getName());
				zos.putNextEntry(zipEntry);

				BufferedInputStream bis = new BufferedInputStream(
						new FileInputStream(source), buffer.length);

				while ((length = bis.read(buffer)) != -1) {
					zos.write(buffer, 0, length);
					zipSize += length;
				}
				bis.close();
			}
			flag = zipSize;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			flag = -1;
		} catch (IOException e) {
			e.printStackTrace();
			flag = -1;
		} finally {

			// Closing the zip stream finishes the archive and also closes the buffered and file
			// streams under it.
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * @param zipPath
	 *            zip file to extract
	 * @param filePath
	 *            prefix prepended to each entry name to form the output path
	 * @return 0 on success, -1 on error
	 */
	public static int deCompress(String zipPath, String filePath) {
		int flag = 0;
		File zipFile = new File(zipPath);
		ZipInputStream zis = null;
		BufferedOutputStream bos = null;
		ZipEntry entry = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(zipFile);
			BufferedInputStream bis = new BufferedInputStream(fis);
			zis = new ZipInputStream(bis);
			while ((entry = zis.getNextEntry()) != null) {
				// The name is wrapped in slashes and backslashes are turned into slashes, so
				// "a/../b.txt" becomes "/a/../b.txt/" and is skipped, "a\..\b" is also caught, and
				// "a..b.txt" is kept.
				String fileName = entry.getName();
				// skip entries that would escape the target directory
				if (("/" + fileName + "/").replace('\\', '/').contains("/../")) {
					continue;
				}
				// Plain concatenation, so filePath needs its own trailing separator, e.g.
				// "/sdcard/out/" plus "a.txt".
				File outFile = new File(filePath + fileName);
				if (entry.isDirectory()) {
					outFile.mkdirs();
					continue;
				}
				File parent = outFile.getParentFile();
				// Creates the parent folders for entries whose directory entry is absent or comes
				// later in the archive.
				if (parent != null) {
					parent.mkdirs();
				}
				bos = new BufferedOutputStream(new FileOutputStream(outFile));
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = zis.read(buffer)) != -1) {
					bos.write(buffer, 0, length);
				}

				bos.close();
				// Cleared so the finally block does not close a stream that is already closed.
				bos = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			flag = -1;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		// Also 0 for an archive with no entries.
		return flag;
	}

}
