/*
 * Stops a queue of user-selected apps by driving the system app details screen with accessibility
 * actions while a full-screen overlay covers it. onStartCommand copies
 * ProcessManagerActivity.selectedProcesses into the static processQueue, shows the overlay and
 * posts a DelayedNextTask. killNext opens the details page for the queue head and sets killState
 * to 1. While killState is 1, window-change events go to handleAppDetailsPage, which clicks the
 * stop button, and to confirmDialog, which presses OK on the confirmation. notifyNext then removes
 * the head and sends message 1 to the MessageHandler.
 */
package com.brinedor.phonecleaner.process;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.PhoneCleanerApplication;
import com.brinedor.phonecleaner.model.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测service
 *
 */
@SuppressLint("NewApi")
public class MyAccessibilityService extends AccessibilityService {

	private WindowManager windowManager;
	private BroadcastReceiver closeDialogReceiver;
	private static String TAG = "MyAccessibilityService";
	/**
	 * Static so other classes can read it. Window events are acted on only while it is 1, and
	 * handleAppDetailsPage sets it back to 0 before each notifyNext.
	 */
	public static int killState = 0;// 0:inited 1:start killing
	/**
	 * While busy is set, killNext does nothing until onStartCommand clears it. overlayShown is set
	 * by showOverlay, and killNext requires it.
	 */
	boolean overlayShown = false, busy = false;
	private ImageView backButton;
	/**
	 * While true, a details page seen more than 2000 ms after startTime is treated as stuck: the
	 * service backs out and moves on.
	 */
	boolean delayIntent = true;
	/**
	 * Static and rebuilt in onCreate. The head is the app in progress, and notifyNext is what
	 * removes it.
	 */
	public static List<ProcessInfo> processQueue;
	private long startTime;
	/**
	 * Prevents a second click on the stop button on one page. It is reset when a new page opens
	 * and after the dialog OK click.
	 */
	private boolean forceStopClicked = false;
	private String lastPackage;
	MyDesktopLayout desktopLayout;
	ProcessInfo currentProcess;
	private String currentPackage;

	@Override
	public void onCreate() {
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		closeDialogReceiver = new CloseDialogReceiver(this);
		registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		processQueue = new ArrayList<ProcessInfo>();
		super.onCreate();
	}

	@Override
	public void onServiceConnected() {
		super.onServiceConnected();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.print("onStartCommand 接收到");
		delayIntent = true;
		busy = false;

		// The queue is replaced only when the selection is non-empty; otherwise entries left from
		// an earlier run are used.
		if (processQueue != null && ProcessManagerActivity.selectedProcesses != null) {
			if (ProcessManagerActivity.selectedProcesses.size() > 0) {
				processQueue.clear();
				for (ProcessInfo process : ProcessManagerActivity.selectedProcesses) {
					processQueue.add(process);
				}
			}
		}

		if (processQueue != null && processQueue.size() > 0) {
			showOverlay();
			// Work starts 200 ms later through a DelayedNextTask rather than in this call.
			new Handler().postDelayed(new DelayedNextTask(this), 200);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		if (closeDialogReceiver != null) {
			try {
				unregisterReceiver(closeDialogReceiver);
			} catch (Exception e) {

			}
		}
		if (processQueue != null) {
			processQueue.clear();
		}
		super.onDestroy();

	}

	/**
	 * kill列表中的下一个
	 */
	public  void killNext() {
		// Needs overlayShown and a non-empty queue. The head is not removed here, so a later
		// notifyNext is what advances the queue.
		if (!busy) {
			busy = true;
			if (overlayShown && processQueue.size() > 0) {
				currentPackage = processQueue.get(0).getPackName();
				killState = 1;
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.parse("package:" + currentPackage));
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION);

				PackageManager packageManager = getPackageManager();
				try {
					// getPackageInfo throws NameNotFoundException for a package that is not
					// installed. That path and a null result fall back to killBackgroundProcesses,
					// which also advances the queue.
					PackageInfo packageInfo = packageManager.getPackageInfo(currentPackage, 0);
					if (packageInfo != null) {
						forceStopClicked = false;
						startActivity(intent);
						delayIntent = true;
						startTime = System.currentTimeMillis();
						lastPackage = processQueue.get(0).getPackName();

						// Message 0 carries the current head to the MessageHandler; startTime
						// above opens the 2000 ms window checked in handleAppDetailsPage.
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = processQueue.get(0);
						handler.sendMessage(msg);
					} else {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = processQueue.get(0);
						handler.sendMessage(msg);
						killProcess(currentPackage);
					}
				} catch (Exception e) {
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = processQueue.get(0);
					handler.sendMessage(msg);
					killProcess(currentPackage);
				}

			}
		}

	}

	/**
	 * 监测系统窗口
	 */
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		int eventType = event.getEventType();
		if (event.getSource() == null) {
			Log.d("test", "the source = null");
		} else if (killState == 1 && eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			dispatchWindowEvent(event);
		}

	}

	@Override
	public void onInterrupt() {
	}

	/**
	 * 检测监测窗口的类型
	 * 
	 * @param event
	 */
	private void dispatchWindowEvent(AccessibilityEvent event) {
		String className;

		AccessibilityNodeInfo nodeinfo = event.getSource();
		if (nodeinfo == null) {
			return;
		}
		className = (String) event.getClassName();

		String type = AccessibilityEvent.eventTypeToString(event.getEventType());
		Log.v(TAG, TAG + "ClassName: " + className + "type: " + type);

		// Only the details page class and three alert dialog classes are handled; other windows
		// seen during a kill are ignored.
		if ("com.android.settings.applications.InstalledAppDetailsTop".equals(className)) {
			handleAppDetailsPage(event);
		} else if ("android.app.AlertDialog".equals(className) || "com.htc.widget.HtcAlertDialog".equals(className)
				|| "com.yulong.android.view.dialog.AlertDialog".equals(className)) {
			confirmDialog(event);
		}
	}

	/**
	 * kill事件的主要方法
	 * 
	 * @param event
	 */
	public void handleAppDetailsPage(AccessibilityEvent event) {
		Context context = PhoneCleanerApplication.getContext();
		AccessibilityNodeInfo nodeinfo = event.getSource();
		if (nodeinfo == null) {
			return;
		}

		// Each lookup falls through only on null: first by resource name, then by view id, then by
		// the localized stop text. An empty list from an earlier lookup ends the chain and takes
		// the back-out branch.
		List<AccessibilityNodeInfo> nodes = NodeFinder.findNodesByName(context, nodeinfo,
				new String[] { "force_stop", "common_force_stop", "finish_application" }, "com.android.settings");

		if (nodes == null) {
			nodes = NodeFinder.findNodesById(context, nodeinfo, new String[] { "com.android.settings:id/left_button",
					"com.android.settings:id/force_stop_button", "miui:id/v5_icon_menu_bar_primary_item" });
		}

		if (nodes == null) {
			nodes = nodeinfo.findAccessibilityNodeInfosByText(getResources().getString(R.string.miui_stop_process));
		}

		if (nodes != null && !nodes.isEmpty()) {
			Log.i(TAG, TAG + "top_nodeInfos.size: " + nodes.size());
			Log.i(TAG, TAG + "_______delayintent:" + delayIntent);
			// Example: if the page shows 2500 ms after startActivity with delayIntent still true,
			// the app is skipped without a click.
			if (delayIntent && (System.currentTimeMillis() - startTime) > 2000) {
				delayIntent = false;
				performGlobalAction(GLOBAL_ACTION_BACK);
				Log.i(TAG, TAG + "======kill beyond time out");
				killState = 0;
				notifyNext();
			} else {
				AccessibilityNodeInfo node;
				for (int i = 0; i < nodes.size(); i++) {

					node = nodes.get(i);

					// Only Button nodes count. An enabled button not yet clicked is pressed. A
					// disabled button, or any button seen after the click, means the app is done,
					// so the service backs out and advances.
					if (node.getClassName().equals("android.widget.Button")) {
						if (node.isEnabled() && !forceStopClicked) {
							forceStopClicked = true;
							node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
							Log.i(TAG, TAG + "ACTION_CLICK FORCE_STOP");
						} else {
							performGlobalAction(GLOBAL_ACTION_BACK);
							killState = 0;
							notifyNext();
						}
					}
				}
			}
		} else {
			// No stop control was found, so the service backs out and moves on rather than waiting
			// on this app.
			performGlobalAction(GLOBAL_ACTION_BACK);
			killState = 0;
			notifyNext();
		}
	}

	/**
	 * 点击弹框的方法
	 * 
	 * @param event
	 */
	public void confirmDialog(AccessibilityEvent event) {
		Context context = PhoneCleanerApplication.getContext();
		AccessibilityNodeInfo nodeinfo = event.getSource();
		if (nodeinfo == null) {
			return;
		}

		// Uses the same null-only fallback as the details page: resource name dlg_ok first, then
		// android:id/button1.
		List<AccessibilityNodeInfo> nodes = NodeFinder.findNodesByName(context, nodeinfo, new String[] { "dlg_ok" }, "com.android.settings");

		if (nodes == null) {
			nodes = NodeFinder.findNodesById(context, nodeinfo, new String[] { "android:id/button1" });
		}

		if (nodes != null && !nodes.isEmpty()) {
			AccessibilityNodeInfo dlgok;
			for (int i = 0; i < nodes.size(); i++) {
				dlgok = nodes.get(i);
				if (dlgok.getClassName().equals("android.widget.Button")) {
					dlgok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
					// Reset so the details page that reappears is judged again: a button still
					// enabled is pressed, and a disabled one ends the app.
					forceStopClicked = false;
					Log.i(TAG, TAG + "ACTION_CLICK OK");
				}
			}
		}
	}

	public void showOverlay() {
		// A start that comes while the overlay shows replaces it.
		removeOverlay();
		desktopLayout = new MyDesktopLayout(this);

		desktopLayout.setListener(new DesktopDismissListener(this));

		backButton = (ImageView) desktopLayout.findViewById(R.id.iv_mylayout_back);
		backButton.setOnClickListener(new BackClickListener(this));

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// A full-screen system alert window that takes no key focus and is locked to portrait.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.format = PixelFormat.TRANSPARENT;
		params.gravity = Gravity.CENTER;
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		windowManager.addView(desktopLayout, params);

		overlayShown = true;
	}

	public void killProcess(String packageName) {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// killBackgroundProcesses acts only on background processes of that package; the queue
		// advances whether or not it had any effect.
		activityManager.killBackgroundProcesses(packageName);
		notifyNext();
	}

	public void notifyNext() {
		Message msg = Message.obtain();
		msg.what = 1;
		// On an empty queue the message is still sent, with a null obj.
		if (processQueue != null && processQueue.size() > 0) {
			msg.obj = processQueue.get(0);
			processQueue.remove(0);
		}
		handler.sendMessage(msg);
	}


	/**
	 * Receives message 0 from killNext and message 1 from notifyNext; it is bound to the looper of
	 * the thread that creates the service.
	 */
	Handler handler = new MessageHandler(this);

	public void sendFreeSizeBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.brinedor.phonecleaner.MyAccessibilityService");
		// Sends the static total that was copied from ProcessManagerActivity.releasedMemory when
		// the overlay was built.
		intent.putExtra("freesize", MyDesktopLayout.freeMemory);
		sendBroadcast(intent);
	}

	public void removeOverlay() {
		if (windowManager != null && desktopLayout != null)
		{
			try {
				// desktopLayout is set to null only when removeView succeeds; on failure it is
				// kept and the error is printed.
				windowManager.removeView(desktopLayout);
				desktopLayout.removeAllViews();
				desktopLayout = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
