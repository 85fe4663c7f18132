/*
 * Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm), which no registry here
 * serves. Holds only what GCMIntentService uses. Intents handled:
 *   com.google.android.c2dm.intent.REGISTRATION with extra "registration_id" (stored, then onRegistered),
 *     "error" (onError) or "unregistered" (stored id cleared, then onUnregistered with it);
 *   com.google.android.c2dm.intent.RECEIVE (onMessage with the intent and its extras).
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null)
			return;
		Context context = this;
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (regId != null) {
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			} else if (error != null) {
				onError(context, error);
			} else if (intent.hasExtra("unregistered")) {
				String old = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, null);
				onUnregistered(context, old);
			}
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			onMessage(context, intent);
		}
	}
}
