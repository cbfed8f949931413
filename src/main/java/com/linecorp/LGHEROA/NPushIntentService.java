package com.linecorp.LGHEROA;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.nhn.npush.NPushBaseIntentService;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 푸시 메시지를 수신하고 처리 할 Service 클래스.
 */
public class NPushIntentService extends NPushBaseIntentService {
	
	/**
	 * Starts at 1 and is incremented before use, so notification ids run 2, 3, 4 and each push
	 * gets its own entry instead of replacing the last one.
	 */
	static AtomicInteger lastNotificationId = new AtomicInteger(1);

	/**
	 * 서버 등록 중 발생한 오류 콜백. 별도 처리는 하지 않는다.
	 * 
	 * @param context
	 *            어플리케이션 인스턴스 컨텍스트
	 * @param errorId
	 *            에러 코드
	 */
	@Override
	protected void onError(Context context, String errorId, int notifyId) {
	}

	/**
	 * Device가 서버에 등록을 수행 한 후 호출된다.
	 */
	@Override
	public void onRegistered(Context context, String registrationId, int notifyId) {
	}

	/**
	 * Device가 NPush_GCM 서버를 해제 한 후에 호출된다.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId, int notifyId) {
	}

	/**
	 * 수신한 푸시 메시지를 알림으로 표시한다.
	 */
	@Override
	protected void onMessage(Context context, Intent intent, String notifyTitle, int notifyId) {
		setNotification(context, intent, notifyTitle );
	}

	
	/**
	 * 알림 메시지를 표시하는 역할을 담당.
	 * 
	 * @param context 어플리케이션 인스턴스 컨텍스트
	 * @param intent 인텐트
	 * @param notifyTitle 알림 내용
	 */
	public static void setNotification(Context context, Intent intent, String notifyTitle)
	{	
		// 화면을 깨우고 5초간 Wake Lock을 유지
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);      
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
        		PowerManager.ACQUIRE_CAUSES_WAKEUP|
        		PowerManager.FULL_WAKE_LOCK, "NPush_GCM");
        // Timed acquire: the lock releases itself after 5000 ms, so no release call follows.
        wakeLock.acquire(5000);
		
		
        String trId = "";
        if (intent.getStringExtra("trackId") != null)
        	trId = intent.getStringExtra("trackId");

        String deepLink = "FENRATIX://?trtype=push&trid=" + trId;

        String notifyBodyData = notifyTitle;
        // The received text is used only as the body; clearing the title here means the branch
        // below always substitutes the app name.
        notifyTitle = "";
        
        //Notification 열었을 때 인텐트 객체를 담아둠(열린 경우 PendingIntent 객체 받음)
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        launchIntent.setData(Uri.parse(deepLink));
        // Request code is always 0; with FLAG_UPDATE_CURRENT a matching pending intent is updated
        // and reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification 객체의 생성
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        Resources res = context.getResources();

        if (notifyTitle.isEmpty()) { // no set push notification title -> default app name
        	int nameResId = res.getIdentifier("app_name", "string", context.getPackageName());
        	notifyTitle = context.getString(nameResId);
        }
        
        notification.setSmallIcon(res.getIdentifier(context.getPackageName() + ":drawable/ic_stat", null, null));
        notification.setTicker(notifyTitle);
        notification.setWhen(System.currentTimeMillis());
        notification.setNumber(99);
        notification.setContentTitle(notifyTitle);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(notifyBodyData);
        notification.setStyle(bigTextStyle);

        notification.setContentText(notifyBodyData);
        notification.setContentIntent(pendingIntent);
        notification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE); // 사운드, 진동 설정
        notification.setAutoCancel(true);
        
        notificationManager.notify(lastNotificationId.incrementAndGet(), notification.build());
	}

}
