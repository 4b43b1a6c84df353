package com.galvenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken by the alarm GameNotificationsManager sets; starts BxService, which decides whether a game
 * notification is due.
 */
public class StartBxService extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, BxService.class));
	}
}
