package com.elrorio.copilot.util;

/**
 * 
 *	Contains information (path and recurse into subdir flag) about a directory that may 
 *	need to be extracted from the assets folder in the copilot.apk
 *
 */
public class AssetSearchDirectory {

	/**
	 * The path is passed directly to AssetManager.list, so it is relative to the assets root.
	 */
	private String m_DirectoryPath = null;
	private boolean  m_bRecurseIntoSubDirs = false;
	
	/**
	 * Creates an empty AssetSearchDirectory
	 */
	public AssetSearchDirectory() {
		m_DirectoryPath = null;
		m_bRecurseIntoSubDirs = false;
	}
	
	/**
	 * Creates an AssetSearchDirectory
	 * 
	 * @param path the path of this directory (relative to the assets folder)
	 * @param bRecurseIntoSubdirs whether or not to recurse into subdirs of this dir 
	 */
	public AssetSearchDirectory(String path, boolean bRecurseIntoSubdirs) {
		// path is null when the XML element has no path attribute.
		m_DirectoryPath = path;
		m_bRecurseIntoSubDirs = bRecurseIntoSubdirs;
	}
	
	/**
	 * 
	 * @return the path of this assetsearchdirectory
	 */
	public String getDirectoryPath() {
		return m_DirectoryPath;
	}
	
	/**
	 * 
	 * @return whether or not this directory's subdirs may be recursed into
	 */
	public boolean recurseIntoSubDirs() {
		return m_bRecurseIntoSubDirs;
	}
	
}
