/*
 * Stand-in for the push SDK's base service: it turns each delivered intent into one of four callbacks.
 */
package com.nhn.npush;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class NPushBaseIntentService extends IntentService {

	public NPushBaseIntentService() {
		super("NPushBaseIntentService");
	}

	/**
	 * A registration, an unregistration or an error by its extra; anything else is a message.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		int notifyId = intent.getIntExtra("notifyId", 0);
		if (intent.hasExtra("registration_id"))
			onRegistered(context, intent.getStringExtra("registration_id"), notifyId);
		else if (intent.hasExtra("unregistered"))
			onUnregistered(context, intent.getStringExtra("unregistered"), notifyId);
		else if (intent.hasExtra("error"))
			onError(context, intent.getStringExtra("error"), notifyId);
		else
			onMessage(context, intent, intent.getStringExtra("message"), notifyId);
	}

	protected abstract void onError(Context context, String errorId, int notifyId);

	public abstract void onRegistered(Context context, String registrationId, int notifyId);

	protected abstract void onUnregistered(Context context, String registrationId, int notifyId);

	protected abstract void onMessage(Context context, Intent intent, String notifyTitle, int notifyId);
}
