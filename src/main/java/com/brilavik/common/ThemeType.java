package com.brilavik.common;

public class ThemeType {
    /**
     * Values stored in ThemaItem.themaType; 0 is also its default there.
     */
    public static final int THEME_USER = 0;     // user-added theme
    public static final int THEME_DEFAULT = 1;  // default-given theme
}
