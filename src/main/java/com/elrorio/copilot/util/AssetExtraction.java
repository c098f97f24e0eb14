package com.elrorio.copilot.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.StatFs;

import com.elrorio.copilot.ALKResource;
import com.elrorio.copilot.CopilotApplication;
import com.elrorio.log.ALKLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * AssetExtraction provides static methods for extraction of assets located in the Android assets
 * (as write once resources) to the file system (where they need to exist for use by the native code).
 *
 */
public class AssetExtraction {

	/**
	 * File that specifies which directories to extract from the assets folder
	 */
	private static final String ASSET_EXTRACTION_DIRS_FILE = "assetExtractionDirs.xml";
	/**
	 * Asset directory
	 */
	private static final String ASSET_DIR = "copilot/";
	/**
	 * Manifest listing the files to extract
	 */
	private static final String MANIFEST_FILE = "manifest.hash";
	/**
	 * Our assets manager
	 */
	private static AssetManager assetManager;

	/**
	 * xml file parser based on the custom location
	 */
	private static XmlPullParser assetExtractionDirsFileParser = null;

	/**
	 * File representing the copilot SD folder
	 */
	private static File copilotSDDir = null;

	/**
	 * File representing the app-copilot folder under data/data
	 */
	private static File copilotInternalDir = null;

	private static final String TAG = "AssetExtraction";

	/**
	 * Extracts the manifest.hash file from our assets and checks for which files have changed.
	 * Exracts those modified, added, or missing files from the assets to the SD card.
	 * 
	 * @param context The context under which the extraction would take place
	 * @throws IOException if the copilot directory could not be created
	 */
	public static void extractAssets(Context context) throws IOException {
		ALKLog.v(TAG, "Running extractAssets");
		boolean bApkHasCustomDirs = false, bApkHasManifest = false;
		assetManager = context.getAssets();
		//
		// determine if external storage is avail
		//
		CharSequence rsrc;
		
		IUIMessageListener uiInterface = null;
		uiInterface = CopilotApplication.getUiMessageInterface();
		// Extraction stops here only when there is both a storage-state message and a listener to
		// show it. With no listener, extraction goes ahead even if a message was returned.
		if( (rsrc = MediaState.getExternalStorageState(context)) != null && uiInterface != null) {
			uiInterface.onAssetExtractionUpdate(rsrc.toString());
			return;
		}
		//
		// determine if necessary asset dirs exist on sdcard and have correct perms
		//
		copilotSDDir = StorageManager.getInstance().getRootDir();
		// The exists() test comes first because mkdirs() also returns false for a directory that
		// is already there.
		if (!copilotSDDir.exists() && !copilotSDDir.mkdirs()) {
			ALKLog.e(TAG, "Could not create copilot dir");
			throw new IOException(
					String.format(ALKResource.getResourceText(
							"ALK_UnableToCreateRequiredDirectoryOnSDCard")
							.toString(), copilotSDDir.getAbsolutePath()));
		}

		//
		// check for manifest and custom dirs files within our /assets/copilot/
		//
		for (String fileName : assetManager.list("copilot")) {
			// Either file may be missing. The loop stops early only once both have been seen.
			if (fileName.equals(MANIFEST_FILE)) {
				bApkHasManifest = true;
				if (bApkHasCustomDirs)
					break;
			}
			if (fileName.equals(ASSET_EXTRACTION_DIRS_FILE)) {
				bApkHasCustomDirs = true;
				if (bApkHasManifest)
					break;
			}
		}
		
		// This must be set before manifest extraction, which writes hash.dat into this internal
		// directory.
		copilotInternalDir = context.getFilesDir();
		
		// The manifest runs before the custom dirs, so an exception in it skips the custom dirs as
		// well. Any failure is only logged, and the stop callback still fires.
		try {
			if (bApkHasManifest)
				extractFilesFromManifestHash(context);
			if (bApkHasCustomDirs)
				extractFilesInCustomDirs(context, getCustomDirsFromCustomDirFile());
		} catch (Exception e) {
			ALKLog.e(TAG, "IOException", e);
		}
		ALKLog.v(TAG, "All done");
		if(uiInterface != null)
			uiInterface.onAssetExtractionStop();
	}

	/**
	 * Generates a list of AssetSearchDirectory objects containing directory names and recurseInto values from
	 * the ASSET_EXTRACTION_DIRS_FILE
	 */
	private static ArrayList<AssetSearchDirectory> getCustomDirsFromCustomDirFile() throws XmlPullParserException, IOException {
		ArrayList<AssetSearchDirectory> retList = new ArrayList<AssetSearchDirectory>();
		initializeFileParser();
		String dirPath;
		boolean bRecurse;

		if (assetExtractionDirsFileParser != null) {
			int eventType = assetExtractionDirsFileParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The tag name is matched case-insensitively. A missing path attribute gives a
				// null path, and only the exact value "1" turns on recursion.
				if ((eventType == XmlPullParser.START_TAG) && (assetExtractionDirsFileParser.getName().equalsIgnoreCase("directory"))) {
					dirPath = assetExtractionDirsFileParser.getAttributeValue(null, "path");
					bRecurse = "1".equals(assetExtractionDirsFileParser.getAttributeValue(null, "recurseIntoSubDirs"));
					retList.add(new AssetSearchDirectory(dirPath, bRecurse));
				}
				eventType = assetExtractionDirsFileParser.next();
			}
		}

		return retList;
	}

	/**
	 * Creates and initializes an XmlPullParser for the ASSET_EXTRACTION_DIRS_FILE file.  The parser is stored
	 * in a static field for use by getCustomDirsFromCustomDirFile.
	 */
	private static void initializeFileParser() {
		// A copy on the SD card takes precedence over the one bundled in the assets. If neither
		// opens, the static parser is left unchanged.
		try {
			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			xppf.setNamespaceAware(true);
			XmlPullParser parser = xppf.newPullParser();
			InputStream fis = null;

			// create input stream here...
			// if the file assetExtractionDirs.xml resides on the SD card then use it
			File customDirFile = new File(StorageManager.getInstance().getRootDir(), ASSET_EXTRACTION_DIRS_FILE);
			if (customDirFile.exists()) {
				try {
					fis = new FileInputStream(customDirFile);
				} catch (FileNotFoundException e) {
					ALKLog.w(TAG, "XmlPullParser for resource " + ASSET_EXTRACTION_DIRS_FILE + " not found!", e);
				}
			}

			//if assetExtractionDirs.xml does not reside on the SD card then use /assets/copilot version
			if (fis == null) {
				AssetManager assets = CopilotApplication.getContext().getAssets();

				// if the file cannot be opened from the assets either, no parser is set
				try {
					fis = assets.open(ASSET_DIR + ASSET_EXTRACTION_DIRS_FILE);
				} catch (IOException e) {
				}
			}

			//if we were able to open an input stream to either custom or Assets version of assetExtractionDirs.xml then we
			//can set the class parser to use it
			if (fis != null) {
				// A null encoding lets the parser detect the encoding from the document itself.
				parser.setInput(fis, null);
				assetExtractionDirsFileParser = parser;
			}

		} catch (XmlPullParserException e) { ALKLog.w(TAG, "XmlPullParserException! " + e.toString()); }
	}

	/**
	* Extracts files if they do not exist on the SD card
	*/
	private static void extractFilesFromManifestHash(Context context) throws IOException {

		//
		// open and verify valid hash...
		//
		BufferedReader br = null;
		ManifestHash assetHash, targetHash = null;
		File targetHashFile = new File(copilotSDDir, MANIFEST_FILE);
		boolean haveMisMatch;

		//
		// read asset manifest...
		//
		try {
			br = new BufferedReader(
							 new InputStreamReader(assetManager.open(ASSET_DIR + MANIFEST_FILE))
							 , 16384
			);
			assetHash = ManifestHash.readFromStream(br);
			//
			// read any target file...
			//
			if (targetHashFile.exists() && targetHashFile.canRead()) {
				// The asset reader is closed before br is reassigned; the finally block closes
				// only the reader br holds at that point.
				br.close();
				br = new BufferedReader(new FileReader(targetHashFile), 16384);
				try {
					// An unreadable target manifest is treated like a missing one, so every file
					// is extracted again.
					targetHash = ManifestHash.readFromStream(br);
				} catch (IOException ex) {
					ALKLog.w(TAG, "IOException reading from target hash", ex);
				}
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}

		//
		// without a readable target hash, every file gets extracted
		//
		if (targetHash == null) {
			targetHash = new ManifestHash();
		}

		//
		// determine which asset to extract...
		//
		haveMisMatch = false;
		for (ManifestHash.Element element : assetHash.getElements()) {
			// Names are made relative to ASSET_DIR, e.g. "copilot/maps/a.dat" becomes
			// "maps/a.dat".
			String filename = element.filename.replaceFirst("copilot/", "");
			// hash.dat goes to internal storage on every run, without a UI update, and does not
			// count as a mismatch.
			if (filename.equals("hash.dat")) {
				File targetFile = new File(copilotInternalDir, filename);
				extractFile(targetFile,  ASSET_DIR + filename, context, element.numChunks, element.filesize, false);
			} else {
				File targetFile = new File(copilotSDDir, filename);
				//
				// determine if we must extract...
				//
				if (!targetHash.contains(element) || !targetFile.exists()) {
					haveMisMatch = true;
					extractFile(targetFile, ASSET_DIR + filename, context, element.numChunks, element.filesize);
				}

			}
		}

		//
		// copy asset to target
		//
		if (haveMisMatch){
			// The manifest is copied last. An IOException from any file above propagates first, so
			// the old target manifest stays and the next run retries. filesize -1 skips the delete
			// and the free-space check.
			extractFile(new File(copilotSDDir, MANIFEST_FILE), ASSET_DIR + MANIFEST_FILE, context, 1, -1);
		}else {
			ALKLog.v(TAG, "Not extracting anything, we look up to date.");
		}
	}

	/**
	 * Extracts files recursively in the directories (and their subfolders if desired) from the asset folder
	 * that are specified in the AssetSEartchDirectory array
	 * 
	 * @param aasd List of AssetSearchDirectory directories to extract from
	 */
	private static void extractFilesInCustomDirs(Context context, ArrayList<AssetSearchDirectory> aasd) throws IOException {
		//
		// Create a message digest for quick and dirty checks to determine if files should be overwritten
		// Exit this function if it cannot be instantiated
		//
		MessageDigest md;
		// If MD5 is unavailable, the custom dirs are skipped without any log entry.
		try { md = MessageDigest.getInstance("MD5"); }
		catch (Exception e) { return; }

		// go through each custom dir and recursively get all files in them and their subdirs, if specified.
		ArrayList<AssetEntry> assetContentsOfCustomDirs = new ArrayList<AssetEntry>();
		// One digest is shared by all files; digest() resets it after each checksum.
		for (AssetSearchDirectory customAssetDir : aasd)
			assetContentsOfCustomDirs.addAll(findAssetsInDir(customAssetDir.getDirectoryPath(), customAssetDir.recurseIntoSubDirs(), md));

		//go through each file discovered and determine if we should overwrite the one currently in filesystem.
		for (AssetEntry asset : assetContentsOfCustomDirs) {
			String filePath = asset.m_FileName;
			File existingDiskFile = new File(copilotSDDir, filePath);
			boolean bFileExists = existingDiskFile.exists(), bExistsWithChecksumMismatch = false;
			if (bFileExists) {
				byte[] checksumOfFileInAssets = asset.m_Checksum;
				// A null checksum on one side counts as a mismatch, but two nulls compare equal
				// and the file is kept.
				bExistsWithChecksumMismatch = !Arrays.equals((getFileChecksum(existingDiskFile, md)), checksumOfFileInAssets);
			}
			
			if (bFileExists && !bExistsWithChecksumMismatch)
				continue;

			// filePath is already relative to ASSET_DIR, so it is re-prefixed to open the asset.
			extractFile(new File(copilotSDDir, filePath), ASSET_DIR + filePath, context, 1, -1);
		}
	}

	/**
	 * Recursively traverses a Copilot directory, collecting the assets it contains.
	 * The path to the asset is relative to the Copilot directory.  e.g. A file at /Copilot/directory/file would
	 * have assetPath = "directory/file", etc.
	 * 
	 * @return an ArrayList of AssetEntry objects representing the assets in dir.
	 */
	private static ArrayList<AssetEntry> findAssetsInDir(String dirPath, boolean bRecurse, MessageDigest md) {
		//	vars
		String   fullFilePath;
		ArrayList<String>     fileList;
		ArrayList<AssetEntry> retList;

		//	accumulate the assets into a list of <assetFilePath, assetChecksum> entries
		try {
			// A directory that cannot be listed contributes no entries.
			fileList = new ArrayList<String>(Arrays.asList(assetManager.list(dirPath)));
		} catch (Exception e) { return new ArrayList<AssetEntry>(); }

		retList = new ArrayList<AssetEntry>();
		for (String fileName : fileList) {
			fullFilePath = dirPath + "/" + fileName;
			InputStream fis = null; boolean bDirectory = false;
			// An entry that cannot be opened as a file is treated as a directory.
			try    { fis = assetManager.open(fullFilePath); }
			catch (Exception e) { bDirectory = true; }
			if (bDirectory) {
				if(bRecurse){
					retList.addAll(findAssetsInDir(fullFilePath, true, md));
				}
			} else {
				// "_chunk_" parts are not listed as assets in their own right. substring() assumes
				// dirPath starts with ASSET_DIR, e.g. "copilot/maps/x.dat" becomes "maps/x.dat".
				boolean bIsChunk = (fullFilePath.indexOf("_chunk_") > 0);
				if (bIsChunk == false)
				retList.add(new AssetEntry(fullFilePath.substring(ASSET_DIR.length()), getFileChecksum(fis, md)));
				try { fis.close(); } catch (IOException e) { }
			}
		}

		//	Finished
		//
		return retList;
	}

	/**
	 * Returns an MD5 checksum (16 byte array) of the contents of the file provided
	 *
	 * @return a 16-digit byte array MD5 checksum or null if anything went wrong while determining the checksum of the file
	 */
	private static byte[] getFileChecksum(File f, MessageDigest md) {

		byte[] bs = null; InputStream fis = null;
		//	Open the file.
		//
		try { fis = new FileInputStream(f); }
		catch (Exception e) { return bs; }

		// Returns null when the file cannot be opened.
		bs = getFileChecksum(fis, md);
		try { fis.close(); } catch (IOException e) { }
		
		//	Finished
		//
		return bs;
	}
	/**
	 * Returns an MD5 checksum (16 byte array) of the contents of the file provided
	 *
	 * @return a 16-digit byte array MD5 checksum or null if anything went wrong while determining the checksum of the file
	 */
	private static byte[] getFileChecksum(InputStream fis, MessageDigest md) {
		byte[] buf = new byte[8192];
		byte[] bs = null;	// RETURN	

		//	Generate the digest.
		//
		try {
			int  numOfBytesRead;
			// Reading stops at end of stream, or on a read of 0 bytes.
			while ((numOfBytesRead = fis.read(buf)) > 0) {
				md.update(buf, 0, numOfBytesRead);
			}
			bs = md.digest();
		} catch (Exception e) { return bs; }
		
		// Finished
		//
		return bs;
	}

	/**
	 * Copies the specified input to the output.
	 * 
	 * @param filename name of the asset to extract
	 * @param context The context under which the extraction would take place
	 * @throws IOException if files could not be extracted
	 */
	private static void extractFile(File f, String filename, Context context, int chunks, long filesize) throws IOException {
		// This variant always sends UI progress updates.
		extractFile(f, filename, context, chunks, filesize, true);
	}

	/**
	 * Copies the specified input to the output.
	 * 
	 * @param filename name of the asset to extract
	 * @param context The context under which the extraction would take place
	 * @throws IOException if files could not be extracted
	 */
	private static void extractFile(File f, String filename, Context context, int chunks, long filesize, boolean bNotifyUI) throws IOException {
		ALKLog.v(TAG, "Extracting " + filename);
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		byte[] buffer = new byte[16384];
		IOException ioEx = null;
		String inputFileName = null;

		try {
			// The absolute form gives a parent even when f was built from a relative path.
			File parent = f.getAbsoluteFile().getParentFile();
			if (parent == null)
				throw new IOException(f.getAbsolutePath() + "has no parent file");
			else if ((!parent.exists() && !parent.mkdirs()) || !parent.canWrite()) {
				throw new IOException("Cannot write to " + parent.getAbsolutePath());
			}

			// make sure we don't have an Unspecified sized file
			if (filesize > -1) {

				// if the file exists we need to delete it so it is out of the way
				if (f.exists() && !f.delete())
					throw new IOException(ALKResource.getResourceText(
															   "ALK_UnableToDeleteIntermediate")
															   .toString());

				// determine if we have enough space
				StatFs fs = new StatFs(parent.getAbsolutePath());
				// Worked example: filesize 10,000,000 with 4096-byte blocks needs 2441 blocks.
				// Integer division rounds down, so the need can be underestimated by up to one
				// block.
				int blocksfree = fs.getFreeBlocks();
				int blocksreq = (int) (filesize / fs.getBlockSize());
				if (blocksreq > blocksfree)
					throw new IOException(ALKResource.getResourceText(
						"ALK_YouAreOutOfSpace").toString());
			}

			// Create the output stream
			// FIXME: this should have better protection so file is not half
			// there
			out = new BufferedOutputStream(new FileOutputStream(f), 16384);

			// read in the chunk of data
			for (int i = 0; i < chunks; i++) {
				try {
					// With one chunk, the asset is read under its own name. Otherwise parts
					// name_chunk_0 to name_chunk_(chunks-1) are appended in order, e.g. chunks 3
					// reads _chunk_0, _chunk_1, _chunk_2. With chunks 0 an empty file is written.
					if (chunks == 1) {
						inputFileName = filename;
					}
					else{
						inputFileName = filename + "_chunk_" + i;
					}
					in = new BufferedInputStream(assetManager.open(inputFileName), 16384);
					// The UI is notified once per chunk, using the base asset name.
					if(bNotifyUI){
						IUIMessageListener uiInterface = CopilotApplication.getUiMessageInterface();
						if (uiInterface != null)
							uiInterface.onAssetExtractionUpdate(filename);
					}

					int read = 0;
					while ((read = in.read(buffer)) != -1)
						out.write(buffer, 0, read);
				} finally {
					// close input chunk
					if (in != null) {
						try {
							in.close();
							in = null;
						} catch (IOException ex) {
						}
					}
				}
			}

		} catch (IOException ex) {
			ioEx = ex;
			ALKLog.e(TAG, "IOException on file " + filename, ex);
			throw ioEx;
		} finally {
			// close output
			if (out != null) {
				out.close();
			}
			// close input
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * Writes a 0 byte file to the copilot/ folder on the SD card
	 */
	public static void extractNomediaFile(Context context) throws IOException {
		//get the copilot directory
		File copilotSDDir = StorageManager.getInstance().getRootDir();
		if (!copilotSDDir.exists() && !copilotSDDir.mkdirs()) {
			ALKLog.e(TAG, "Could not create copilot dir");
			throw new IOException(String.format(ALKResource.getResourceText(
													   "ALK_UnableToCreateRequiredDirectoryOnSDCard")
													   .toString(), copilotSDDir.getAbsolutePath()));
		}

		// write the nomedia file
		File nomediaFile = new File(copilotSDDir, ".nomedia");
		// Android's media scanner skips folders that contain a .nomedia file. The result of
		// createNewFile is not checked.
		if (!nomediaFile.exists()) {
			nomediaFile.createNewFile();
		}
	}
	
	public static boolean getConfigValueBool(String key){
		// Only the exact string "1" is true; a missing key gives false.
		boolean bRet = false;
		String value = getConfigValue(key);
		if(value != null){
			bRet = value.equals("1");
		}
		return bRet;
	}
	
	public static int getConfigValueInt(String key){
		// -1 is returned for a missing or non-numeric value, so it cannot be told apart from a
		// stored -1.
		int iRet = -1;
		String value = getConfigValue(key);
		if(value != null){
			try {
				// Integer.valueOf does not trim, so a value with surrounding spaces fails and
				// yields -1.
				iRet = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				ALKLog.e(TAG, "", e);
			}
		}
		return iRet;
	}
	

	/**
	 * get value of an "=" split line in a config.  If the value has quotes
	 * they will be stripped off
	 * @param key
	 * @return value of key
	 */
	public static String getConfigValue(String key)
	{
		return getConfigValue(key, false);
	}
	
	/**
	 * get value of an "=" split line in a config.  If the value has quotes
	 * they will be stripped off
	 * @param key
	 * @return value of key
	 */
	public static String getConfigValueFromAPK(String key)
	{
		return getConfigValue(key, true);
	}
	
	private static String getValue(String key, BufferedReader br){
		String value = null;
		try {
			String line = null;
			while((line=br.readLine()) != null){
				// A line matches only when its text before '=' is the key itself, so key "speed"
				// skips "maxspeed=3"; the first matching line wins.
				if(line.startsWith(key + "=")){
					value = line.substring(key.length()+1);
					break;
				}
			}
		} catch (IOException e) {
			ALKLog.e(TAG, "", e);
		}
		return value;
	}
	/**
	 * get value of an "=" split line in a config.  If the value has quotes
	 * they will be stripped off
	 * @param key
	 * @return value of key
	 */
	private static String getConfigValue(String key, boolean bReadFromAPK)
	{
		String value = null;
		// Files are searched in this order, and the first file that yields a value wins.
		String [] configs = new String [] {"user.cfg", "product.cfg", "user_ro.cfg"};
		
		for(String config : configs)
		{
			Reader r = null;
			// Unless reading from the APK, the SD-card copy of each file is preferred over the
			// bundled asset.
			if (!bReadFromAPK) {
				File f = new File(StorageManager.getInstance().getRootDir(), config);
				if (f.exists()) {
					try {
						r = new FileReader(f);
					} catch (FileNotFoundException e) {
						ALKLog.e(TAG, "", e);
					}
				}
			}

			//if config file does not reside on the SD card then use /assets/copilot version
			if (r == null) {
				AssetManager am = CopilotApplication.getContext().getAssets();
	
				InputStream is;
				try {
					is = am.open(ASSET_DIR + config);
					r = new InputStreamReader(is);
					
				} catch (IOException e) {
				}
			}
			
			if (r != null) {
				BufferedReader br = new BufferedReader(r);
				
				value = getValue(key, br);
	
				try {
					br.close();
				} catch (IOException e) {
					ALKLog.e(TAG, "", e);
				}
				if(value != null){
					break;
				}
			}
		}
		// trimQuotes passes null through unchanged.
		return trimQuotes(value);
	}
	
	private static String trimQuotes(String s) {
		String ret = s;
		//	if the string is still null, or is not totally quoted, then bail
		//
		if ((s != null) && (s.length() >= 2) && (s.startsWith("\"")) && (s.endsWith("\""))) {
			// Example: "\"abc\"" becomes abc, while a lone quote character stays as it is.
			ret = s.substring(1, s.length() - 1);
		}
		//	Finished 
		//
		return ret;
	}
	
	/**
	 * Holds a path relative to ASSET_DIR and the MD5 of the asset's contents, which is null if the
	 * asset could not be read.
	 */
	private static class AssetEntry {
		String m_FileName  = null;
		byte[] m_Checksum  = null;

		public AssetEntry(String fileName, byte[] checksum) {
			m_FileName = fileName;
			m_Checksum = checksum;
		}
	}
}
