/*
 * Describes one theme: its kind, id, name, a thumbnail resource id and photo paths for morning,
 * evening and thumbnail. Path-based constructors set resourceId to -1, while resource-based ones
 * set all three paths to null, so callers must check which kind they hold before reading paths.
 * The no-argument constructor uses empty strings rather than null.
 */
package com.brilavik.common;

public class ThemaItem {
    public int      themaType;
    public int      themaId;
    public String   themaName;		// thema name
    public int      resourceId;		// resource id for thumb
    public String   amPhotoPath;	// morning photo path
	public String   pmPhotoPath;	// evening photo path
    public String   thumbPath;		// thumbnail photo path
	
    public ThemaItem() {
    	themaType = ThemeType.THEME_USER;
		themaId = -1;
		themaName = "";
		resourceId = -1;
		amPhotoPath = "";
		pmPhotoPath = "";
		thumbPath = "";
	}
    
    public ThemaItem(int _themaId, String _themaName, String _amPhotoPath, String _pmPhotoPath, String _thumbPath) {
    	themaType = ThemeType.THEME_USER;
		themaId = _themaId;
		themaName = _themaName;
		resourceId = -1;
		amPhotoPath = _amPhotoPath;
        pmPhotoPath = _pmPhotoPath;
        thumbPath = _thumbPath;
    }

    /**
     * Takes (type, name, resId) and leaves themaId at -1; the four-argument form below takes the
     * id first, and both begin with ints, so mixing them up still compiles.
     */
    public ThemaItem(int _themaType, String _themaName, int _resId) {
    	themaType = _themaType;
        themaName = _themaName;
        themaId = -1;
        resourceId = _resId;
        amPhotoPath = null;
        pmPhotoPath = null;
        thumbPath = null;
    }
    
    public ThemaItem(int _themaId, int _themaType, String _themaName, int _resId) {
    	themaType = _themaType;
        themaId = _themaId;
        themaName = _themaName;
        resourceId = _resId;
        amPhotoPath = null;
        pmPhotoPath = null;
        thumbPath = null;
	}
}
