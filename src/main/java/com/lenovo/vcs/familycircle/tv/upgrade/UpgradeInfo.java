package com.lenovo.vcs.familycircle.tv.upgrade;

/**
 * Plain holder filled by UpgradeInfoHandler. The *_NAME constants are the JSON keys it reads, and
 * fields whose key is absent keep Java defaults.
 */
public  class UpgradeInfo {
	/**
	 * Attribute name for the name name
	 */
	public static final String NAME_NAME = "name";
	/**
	 * Attribute name for the mode name
	 */
	public static final String MODE_NAME = "mode";
	
	/**
	 * Attribute name for the type name
	 */
	public static final String TYPE_NAME = "type";
	
	/**
	 * Attribute name for the version name
	 */
	public static final String VERSION_NAME = "version";
	
	/**
	 * Attribute name for the description name
	 */
	public static final String DESCRIPTION_NAME = "description";
	/**
	 * Attribute name for the buildtime name
	 */
	public static final String BUILDTIME_NAME = "buildTime";
	/**
	 * Attribute name for the filename name
	 */
	public static final String FILENAME_NAME = "filename";
	
	/**
	 * Attribute name for the filesize name
	 */
	public static final String FILESIZE_NAME = "size";
	
	/**
	 * Attribute name for the download url name
	 */
	public static final String DOWNLOADURL_NAME = "downLoadURL";

	
	public String name;
	public int mode;
	public int type;
	public String version;
	public String description;
	public String buildTime;
	public String fileName;
	/**
	 * Parsed from the "size" string after removing "bytes", so "1024bytes" gives 1024.
	 */
	public int fileSize;
	public String downLoadURL;
}
