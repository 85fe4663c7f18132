/*
 * Wraps a private SharedPreferences file named "Mts_Preference" with typed getters and setters
 * keyed by a string. Getters return fixed defaults for a missing key: false, "", or -1 for int,
 * float and long. Every setter opens its own editor and commits synchronously, so each call is a
 * separate write that finishes before it returns.
 */
package com.brilavik.mat.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class MtsPreference {
	/* Shared Preferences */
	private SharedPreferences preferences = null;

	public MtsPreference(Context context) {
		preferences = context.getSharedPreferences("Mts_Preference", Context.MODE_PRIVATE);
	}

	/**
	 * Use this to tell a stored -1, "" or false apart from a missing key, since the getters return
	 * those same values as defaults.
	 */
	public boolean exist(String item) {
		if (preferences != null)
			return preferences.contains(item);

		return false;
	}

	/**
	 * SharedPreferences throws ClassCastException if the key was stored with a different type, and
	 * this applies to every typed getter here.
	 */
	public boolean getBoolean(String item) {
		if (preferences != null)
			return (preferences.getBoolean(item, false));

		return false;
	}

	public String getString(String item) {
		if (preferences != null)
			return (preferences.getString(item, ""));

		return "";
	}

	public int getInt(String item) {
		if (preferences != null)
			return (preferences.getInt(item, -1));

		return -1;
	}
	
	public float getFloat(String item){
		if(preferences != null)
			return (preferences.getFloat(item, -1));
		
		return -1;
	}

	public long getLong(String item) {
		if (preferences != null)
			return (preferences.getLong(item, -1));

		return -1;
	}

	/**
	 * Clears every key in this preference file, not only the keys this class wrote.
	 */
	public void setRemoveAllPreference() {
		if (preferences != null) {
			SharedPreferences.Editor prefEditor = preferences.edit();

			if (prefEditor != null) {
				prefEditor.clear();
				prefEditor.commit();
			}
		}
	}

	public void setRemoveItem(String item) {
		if (preferences != null) {
			SharedPreferences.Editor prefEditor = preferences.edit();

			if (prefEditor != null) {
				prefEditor.remove(item);
				prefEditor.commit();
			}
		}
	}

	public void setBoolean(String item, boolean value) {
		if (preferences != null) {
			SharedPreferences.Editor prefEditor = preferences.edit();

			if (prefEditor != null) {
				prefEditor.putBoolean(item, value);
				// commit writes synchronously on the calling thread. Many setter calls in a row
				// mean one disk write each.
				prefEditor.commit();
			}
		}
	}

	public void setString(String item, String value) {
		if (preferences != null) {
			SharedPreferences.Editor prefEditor = preferences.edit();

			if (prefEditor != null) {
				prefEditor.putString(item, value);
				prefEditor.commit();
			}
		}
	}

	public void setInt(String item, int value) {
		if (preferences != null) {
			SharedPreferences.Editor prefEditor = preferences.edit();

			if (prefEditor != null) {
				prefEditor.putInt(item, value);
				prefEditor.commit();
			}
		}
	}
	
	public void setFloat(String item, float value){
		if (preferences != null) {
			SharedPreferences.Editor prefEditor = preferences.edit();

			if (prefEditor != null) {
				prefEditor.putFloat(item, value);
				prefEditor.commit();
			}
		}
	}

	public void setLong(String item, long value) {
		if (preferences != null) {
			SharedPreferences.Editor prefEditor = preferences.edit();

			if (prefEditor != null) {
				prefEditor.putLong(item, value);
				prefEditor.commit();
			}
		}
	}
}
