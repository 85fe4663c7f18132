/*
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which no registry here serves.
 * Holds only what MainActivity calls. There is no push server: register() records the request, and the
 * registration id is the one a REGISTRATION intent handed to GCMBaseIntentService (stored in this stand-in's
 * preferences).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public final class GCMRegistrar {
	static final String PREFS = "com.google.android.gcm.stub";
	static final String KEY_REG_ID = "registration_id";
	static final String KEY_SENDERS = "requested_senders";

	private GCMRegistrar() {
	}

	/** Every device this stand-in runs on can take the stand-in's intents: nothing to check. */
	public static void checkDevice(Context context) {
	}

	/** Throws IllegalStateException unless the app declares a service extending GCMBaseIntentService. */
	public static void checkManifest(Context context) {
		String pkg = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SERVICES);
			if (info.services != null) {
				for (ServiceInfo s : info.services) {
					try {
						if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(s.name, false, context.getClassLoader())))
							return;
					} catch (ClassNotFoundException e) {
						// not a service of this app's code
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Package not found: " + pkg, e);
		}
		throw new IllegalStateException("No service extending GCMBaseIntentService declared in the manifest of " + pkg);
	}

	/** The stored registration id, or "" before any registration. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	/** Records the request only: no push server is reached, so no id comes back from here. */
	public static void register(Context context, String... senderIds) {
		prefs(context).edit().putString(KEY_SENDERS, String.join(",", senderIds)).apply();
	}

	static void setRegistrationId(Context context, String regId) {
		SharedPreferences.Editor e = prefs(context).edit();
		if (regId == null)
			e.remove(KEY_REG_ID);
		else
			e.putString(KEY_REG_ID, regId);
		e.apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
