/*
 * Bridges a Unity game to the JuHe channel SDK. Unity calls doAction with JSON commands, and
 * SetData to fill the shared UserInfo role and server fields. Each command goes to the SDK on the
 * UI thread, and SDK callbacks answer by sending JSON with a resultCode through SendMessage to the
 * Unity object SDKMsgDecoder. Init runs on its own from onCreate, and isInit and m_initCalled let
 * whichever of the SDK init and Unity's "init" call finishes second report success. Activity
 * lifecycle, back-press, new-intent, activity-result and permission events are also passed on to
 * the SDK.
 */
package com.nordevik.android.platform;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.update.utils.Boostrap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity entry activity that forwards lifecycle events to JuHeSdk and carries the command bridge
 * used by Unity.
 */
public class MainActivity extends UnityPlayerActivity {

	private static String TAG = "GCODE_SDK";
	/**
	 * Read in onCreate from the JuHe_AppId entry of juhe_config.xml, and later joined into the
	 * productCode sent on login.
	 */
	public static String juhe_appid = "";
	public static String userid = "";
	public static String username = "";
	public static String accessToken = "";
	public static String refreshToken = "";

	/**
	 * Static, so it is replaced by every requestRuntimePermissions call and read back in
	 * onRequestPermissionsResult.
	 */
	private static PermissionListener mListener;// 权限申请回调
	/**
	 * Filled in onWindowFocusChanged as the larger of the top and bottom safe insets when the
	 * window reports a display cutout.
	 */
	private static int notchheight28;
	private static int notchwidth28;
	private static String[] PERMISSIONS_STORAGE = {// 要申请的权限组
			"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
			"android.permission.READ_PHONE_STATE", "android.permission.CAMERA" };

	/**
	 * Values for the "resultCode" field of each JSON message sent to Unity, which uses them to
	 * tell replies apart.
	 */
	public static final int CODE_INIT_SUCCESS = 1;
	public static final int CODE_INIT_FAILED = 2;
	public static final int CODE_LOGIN_FAILED = 100;
	public static final int CODE_LOGIN_SUCCESS = 101;
	public static final int CODE_LOGINOUT_SUCCESS = 102;
	public static final int CODE_PAY_FAILED = 200;
	public static final int CODE_PAY_SUCCESS = 201;
	public static final int CODE_CHANNEL_LABEL = 666;

	/**
	 * resultCode of the message that carries the picked image's file path, built in
	 * onActivityResult.
	 */
	public static final int CODE_PHOTO_PATH = 5001;
	public static final int CODE_NOTCH_SIZE = 6001;// 刘海屏尺寸

	private String orderId;
	/**
	 * Set only by the SDK init callbacks; login does nothing while it is false, and the "init"
	 * command answers with it.
	 */
	private boolean isInit = false;
	/**
	 * Set when Unity asked for init before the SDK finished, so onInitSuccess knows it still has
	 * to report success.
	 */
	private boolean m_initCalled = false;
	private String m_installedPath = "";
	private String m_cachedPath = "";
	/**
	 * Comes from the launching intent's "Il2cpp" extra and decides whether the native bootstrap
	 * runs before the Unity player starts.
	 */
	private Boolean m_isIl2Cpp = false;

	private DeviceNotchSize deviceNotchSize = new DeviceNotchSize();
	private int isEnterServer = 0;
	/**
	 * Request code used both for the gallery pick and for the runtime permission request.
	 */
	private static final int PHOTO_REQUEST_CODE = 1;

	/**
	 * Order matters here: the optional native bootstrap, then Unity setup in super.onCreate, then
	 * cutout layout, SDK onCreate, and finally crash reporting and SDK init.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		Intent intent = getIntent();

		m_isIl2Cpp = intent.getBooleanExtra("Il2cpp", false);

		if (m_isIl2Cpp) {
			// installpath and cachedpath are read only in the Il2cpp case and are passed on to the
			// bootstrap unchanged.
			m_installedPath = intent.getStringExtra("installpath");
			m_cachedPath = intent.getStringExtra("cachedpath");
			Log.i(TAG, "执行H O O K");
			Boostrap.InitNativeLibBeforeUnityPlay(m_installedPath, m_cachedPath);
		}

		// Called after the bootstrap so the native libraries are prepared before the base Unity
		// activity creates its player.
		super.onCreate(savedInstanceState);

		// SHORT_EDGES lets the game draw into the cutout area on Android P (API 28) and above;
		// older versions keep their default layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// 实现刘海屏全屏
			Log.i(TAG, "28以上设置刘海显示");
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		// 正式的接入sdk:
		juhe_appid = XMUtils.readXmlConfig(this, "juhe_config.xml", "JuHe_AppId");
		Log.i(TAG, "JuHe_AppId = " + juhe_appid);
		// The SDK gets its onCreate only after juhe_appid is loaded and the Unity activity is set
		// up.
		JuHeSdk.getInstance().onCreate(this);

		// onCreate runs on the main thread, so runOnUiThread executes this at once rather than
		// posting it, and Init starts before onCreate returns.
		runOnUiThread(new Runnable() {
			@Override
			@SuppressLint("NewApi")
			public void run() {
				String p_BuglyAppID = XMUtils.getManifestMeta(MainActivity.this, "Bugly_AppID");

				// Bugly crash reporting starts only when the manifest holds a non-empty
				// Bugly_AppID; SDK init runs either way.
				if (!"".equals(p_BuglyAppID) && null != p_BuglyAppID) {
					Log.i(TAG, "bugly start:" + p_BuglyAppID);
					CrashReport.initCrashReport(getApplicationContext(), p_BuglyAppID, false);
				}

				Log.i(TAG, "正式调用sdk初始化");
				Init();
			}
		});
	}

	/**
	 * Base back handling runs first, then the SDK is told about the press.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		JuHeSdk.getInstance().onBackPressed(MainActivity.this);
	}

	/**
	 * onResume
	 */
	@Override
	protected void onResume() {
		// Each lifecycle override calls the base method first and then forwards the same event to
		// JuHeSdk.
		super.onResume();
		Log.i(TAG, "onResume");
		runOnUiThread(new Runnable() {
			public void run() {
				JuHeSdk.getInstance().onResume(MainActivity.this);
			}
		});
	}

	/**
	 * onPause
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
		runOnUiThread(new Runnable() {
			public void run() {
				JuHeSdk.getInstance().onPause(MainActivity.this);
			}
		});

	}

	/**
	 * onStop
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "onStop");
		runOnUiThread(new Runnable() {
			public void run() {
				JuHeSdk.getInstance().onStop(MainActivity.this);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart");
		runOnUiThread(new Runnable() {
			public void run() {
				JuHeSdk.getInstance().onRestart(MainActivity.this);
			}
		});
	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		runOnUiThread(new Runnable() {
			public void run() {
				JuHeSdk.getInstance().onDestroy(MainActivity.this);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		runOnUiThread(new Runnable() {
			public void run() {
				JuHeSdk.getInstance().onStart(MainActivity.this);
			}
		});
	}

	@Override
	protected void onNewIntent(final Intent newIntent) {
		super.onNewIntent(newIntent);
		runOnUiThread(new Runnable() {
			public void run() {
				JuHeSdk.getInstance().onNewIntent(newIntent);
			}
		});
	}

	/**
	 * Every activity result goes to the SDK first; only the gallery request code is also turned
	 * into a message for Unity.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		runOnUiThread(new Runnable() {
			public void run() {
				JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);

				// A cancelled pick gives null data, so no message is sent then; a null image path
				// is still sent under "imagePath".
				if (PHOTO_REQUEST_CODE == requestCode) {
					if (data != null) {
						try {
							Uri uri = data.getData();
							String path = getImagePath(uri);
							Log.d(TAG, "" + path);
							JSONObject jo = new JSONObject();
							JSONObject jd = new JSONObject();
							jd.put("imagePath", path);
							jo.put("resultCode", CODE_PHOTO_PATH);
							jo.put("data", jd);
							SendMessage(jo.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	/**
	 * Turns a picked image Uri into a file path: a missing or "file" scheme gives the Uri path, a
	 * "content" Uri is looked up through the MediaStore DATA column, and any other scheme or a
	 * null Uri gives null.
	 */
	private String getImagePath(Uri uri) {
		String path = null;
		if (uri == null)
			return null;
		String scheme = uri.getScheme();
		if (scheme == null)
			path = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			path = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			String[] proj = { MediaStore.Images.Media.DATA };
			// A null cursor from the query leaves the path null instead of failing.
			Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// Only the first row is read; a content Uri that points to one image has a single
				// row.
				cursor.moveToFirst();
				path = cursor.getString(column_index);
				cursor.close();
			}
		}
		return path;

	}

	/**
	 * In landscape the notch sits on a side, so the width is taken from the left and right insets.
	 */
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		runOnUiThread(new Runnable() {
			public void run() {
				// 横屏：刘海宽度取两侧安全边距
				WindowInsets insets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getWindow().getDecorView().getRootWindowInsets() : null;
				DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
				if (cutout != null) {
					// Safe inset left 0 and right 80 give notchwidth28 = 80; the height is found
					// the same way from top and bottom.
					notchwidth28 = Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
					notchheight28 = Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom());
					deviceNotchSize.notchwidth28 = notchwidth28;
				}
			}
		});

	}

	/**
	 * Main dispatcher for Unity commands shaped as {"type":"action","data":{"id":..., ...}}; other
	 * types are ignored, and a missing key ends the command with a logged JSONException.
	 */
	public void doAction(String jData) {

		JSONObject jo;
		Log.i(TAG, "doAction jData:" + jData);
		try {
			jo = new JSONObject(jData);
			if (jo.getString("type").equals("action")) {
				jo = jo.getJSONObject("data");
				String method = jo.getString("id");
				Log.e(TAG, "Unity called method (" + method + ")");

				// Any id not matched below is only logged, and Unity gets no reply.
				switch (method) {
					case "init":
						// If the SDK already finished init, the request object itself is sent back
						// with resultCode CODE_INIT_SUCCESS.
						if (isInit) {
							try {
								jo.put("resultCode", CODE_INIT_SUCCESS);
								jo.put("data", "");
							} catch (JSONException e1) {
								e1.printStackTrace();
								SendMessage(jo.toString());
							}
							SendMessage(jo.toString());
						} else {
							// SDK init has not finished yet: Unity gets CODE_INIT_FAILED now, and
							// because m_initCalled is set, onInitSuccess will send
							// CODE_INIT_SUCCESS later.
							try {
								jo.put("resultCode", CODE_INIT_FAILED);
								jo.put("data", "");
							} catch (JSONException e1) {
								e1.printStackTrace();
								SendMessage(jo.toString());
							}
							SendMessage(jo.toString());
							// 初始化完成后再通知 Unity
							m_initCalled = true;
						}
						break;
					// rName and rId are stored in UserInfo before cTime is read, so a command
					// without cTime still updates them but reports nothing.
					case "createrole":
						UserInfo.m_RoleName = jo.getString("rName");
						UserInfo.m_RoleUid = jo.getString("rId");
						Log.e(TAG, "jo.has(rLevel) = " + jo.has("rLevel"));
						// rLevel is optional; without it the role keeps its previous level.
						if (jo.has("rLevel")) {
							UserInfo.m_Level = jo.getInt("rLevel");
						}
						String time = jo.getString("cTime");
						this.CreateRole(UserInfo.m_RoleName, UserInfo.m_RoleUid, time);
						break;
					case "loginrole":
						UserInfo.m_RoleName = jo.getString("rName");
						UserInfo.m_RoleUid = jo.getString("rId");
						if (jo.has("rLevel")) {
							UserInfo.m_Level = jo.getInt("rLevel");
						}
						// cTime and uTime are required strings; LoginRole then reads the role
						// fields stored just above.
						this.LoginRole(jo.getString("cTime"), jo.getString("uTime"));

						break;
					case "logoutrole":
						this.LogoutRole();

						break;
					case "levelup":
						UserInfo.m_RoleName = jo.getString("rName");
						UserInfo.m_RoleUid = jo.getString("rId");
						// nTime must be numeric for getLong; the level is not read here and comes
						// from an earlier SetData or role command.
						this.LevelUp(jo.getLong("nTime"));

						break;

					case "prower":
						break;
					case "login":
						Log.e(TAG, "this.login()");
						this.login();
						break;
					case "logout":
						this.logout();
						break;
					case "pay":

						// The whole original JSON is passed on, because pay parses data.value
						// again itself.
						this.pay(jData);
						break;
					case "exit":
						this.exit();
						break;
					case "float":
						this.FloatWindow();
						break;
					case "register":
						this.Register();
						break;
					case "OpenGallery":
						OpenGallery();
						break;
					case "channelLabel":
						// Answers at once with the channel label in data.value under
						// CODE_CHANNEL_LABEL.
						String cl = XMUtils.getChannelLabel(this);
						JSONObject jodoAction = new JSONObject();
						JSONObject jdData = new JSONObject();
						jdData.put("value", cl);
						jodoAction.put("resultCode", CODE_CHANNEL_LABEL);
						jodoAction.put("data", jdData);
						SendMessage(jodoAction.toString());
						Log.i(TAG, "获取channellabel=" + cl);
						break;
					case "notchsize":
						// The Unity object and method names are passed on so the notch result can
						// be sent to the same receiver as SendMessage uses.
						deviceNotchSize.GetAndroidNotchSize(this, "SDKMsgDecoder", "DataDecoder");

						break;
					default:
						Log.e(TAG, "Can't find method (" + method + ") the unity has called");
						break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears UserInfo and starts SDK init; success sets isInit and reports only when Unity has
	 * already asked for init, while failure just clears isInit.
	 */
	public void Init() {
		runOnUiThread(new Runnable() {
			public void run() {
				UserInfo.ClearData();
				Log.i(TAG, "sdkInit");
				JuHeSdk.getInstance().doJuHeInit(MainActivity.this, new OnInitCallBack() {
					@Override
					public void onInitSuccess(JSONObject info) {
						JSONObject jodoAction = new JSONObject();
						Log.i(TAG, "onInitSuccess");
						isInit = true;
						// Covers the case where Unity's "init" arrived first and got a failure
						// reply.
						if (m_initCalled) {
							try {
								jodoAction.put("resultCode", CODE_INIT_SUCCESS);
								jodoAction.put("data", "");
							} catch (JSONException e1) {
								e1.printStackTrace();
								SendMessage(jodoAction.toString());
							}
							SendMessage(jodoAction.toString());
						}
					}

					@Override
					public void onInitFailed(String code, String message, String extra) {
						// Unity is not told about a failed init here; its next "init" command gets
						// CODE_INIT_FAILED.
						isInit = false;
						Log.i(TAG, "onInitFailure:" + message);

					}

				});
			}
		});
	}

	/**
	 * Starts SDK login only after init succeeded; otherwise nothing happens and Unity gets no
	 * reply.
	 */
	public void login() {
		Log.i(TAG, "！！！！！this.login()");
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i(TAG, "isInit ==" + isInit);
				if (isInit) {
					Log.i(TAG, "Login");
					JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
						@Override
						public void onLoginSuccess(JuHeUserInfo info) {
							Log.i(TAG, "login result , getChannel_id = " + info.getChannel_id());
							Log.i(TAG, "login result , getChannel_name = " + info.getChannel_name());
							Log.i(TAG, "login result , getChannel_userid = " + info.getChannel_userid());
							Log.i(TAG, "login result , getCode = " + info.getCode());
							Log.i(TAG, "login result , getMsg = " + info.getMsg());
							Log.i(TAG, "login result , getJuhe_nickname = " + info.getJuhe_nickname());
							Log.i(TAG, "login result , getJuhe_token = " + info.getJuhe_token());
							Log.i(TAG, "login result , getJuhe_userid = " + info.getJuhe_userid());
							Log.i(TAG, "login result , getJuhe_username = " + info.getJuhe_username());
							String channel_userid = info.getChannel_userid();
							// The JuHe user id, name and token are stored in UserInfo before the
							// reply is built, so later calls can use them.
							UserInfo.m_UserID = info.getJuhe_userid();
							UserInfo.m_UserName = info.getJuhe_username();
							UserInfo.m_Token = info.getJuhe_token();
							JSONObject jo = new JSONObject();
							try {
								JSONObject jodoAction = new JSONObject();
								jo.put("resultCode", CODE_LOGIN_SUCCESS);
								String channelLabel = XMUtils.getChannelLabel(MainActivity.this);
								// Joined with "&": a JuHe user u1, app id a9 and channel user c7
								// give "u1&a9&c7&juhe".
								String productCode = info.getJuhe_userid() + "&" + juhe_appid + "&" + channel_userid + "&juhe";
								jodoAction.put("userName", UserInfo.m_UserName);
								jodoAction.put("uid", UserInfo.m_UserID);
								jodoAction.put("token", UserInfo.m_Token);
								jodoAction.put("channelLabel", channelLabel);
								jodoAction.put("productCode", productCode);
								jo.put("data", jodoAction);
							} catch (JSONException e) {
								// If building the reply fails, the same message is rewritten as
								// CODE_LOGIN_FAILED before it is sent.
								try {
									jo.put("resultCode", CODE_LOGIN_FAILED);
									jo.put("data", "");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								e.printStackTrace();
							}
							SendMessage(jo.toString());
							// The SDK float is shown only after a successful login and is hidden
							// again on logout.
							JuHeSdk.getInstance().doJuHeShowFloat();
						}

						@Override
						public void onLoginFailed(String code, String message, String extra) {
							JSONObject jo = new JSONObject();
							try {
								jo.put("resultCode", CODE_LOGIN_FAILED);
								jo.put("data", "");
								SendMessage(jo.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// The login callback also reports logouts started from the SDK side, with
						// the same code as logout() uses.
						@Override
						public void onLogoutSuccess(String message) {
							Log.i(TAG, "onLogoutSuccess");
							JSONObject jo = new JSONObject();
							try {
								jo.put("resultCode", CODE_LOGINOUT_SUCCESS);
								jo.put("data", "");
								SendMessage(jo.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JuHeSdk.getInstance().doJuHeHideFloat();
						}
					});
				}
			}
		});
	}

	/**
	 * Reads the order from data.value, fills a JuHePayInfo from it and from the stored UserInfo
	 * role and server fields, and reports success or failure to Unity with CODE_PAY_SUCCESS or
	 * CODE_PAY_FAILED.
	 */
	public void pay(final String jData) {
		print("pay");
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					print(jData + "^^^^^^^^^^^^^^^");
					// Parse errors on any required field stop the payment before the SDK is
					// called; the error is only logged.
					JSONObject jo = new JSONObject(jData).getJSONObject("data").getJSONObject("value");
					orderId = jo.getString("orderId");
					String sRoleId = UserInfo.m_RoleUid;
					String sRoleName = UserInfo.m_RoleName;
					String sServerId = "" + UserInfo.m_ServerId;
					String itemName = jo.getString("itemName");

					// chargeName and yuanbaoCount are not used, but reading them still makes both
					// keys required.
					jo.getString("chargeName");// 计费点名称
					String descri = jo.getString("descri");
					int itemCount = jo.getInt("itemCount");
					jo.getInt("yuanbaoCount");
					int money = jo.getInt("money");
					String notifyUrl = UserInfo.notifyUrl;
					// The manifest prefix is followed by the raw money value, so money 600 gives
					// the prefix followed by "600".
					String productId = XMUtils.getManifestMeta(MainActivity.this, "PRODUCTID_STR")+money;
					Log.i(TAG, orderId + "***" + sRoleId + "***" + sRoleName + "***" + sServerId + "***" + itemName
							+ "***" + productId + "***" + descri + "***" + itemCount + "*realPayMoney大米="
							+ money + "***" + notifyUrl);
					
					// Integer division truncates: money 600 gives price "6", and 650 also gives
					// "6".
					int final_money = money / 100;
					JuHePayInfo info = new JuHePayInfo();
					info.setProductName(descri);
					info.setProductId(productId);
					info.setCpOrderId(orderId);
					info.setProductDesc(descri);
					info.setProductPrice(""+final_money);
					// The number is fixed at "1", and itemCount is only logged.
					info.setProductNumber("1");
					// The CP order id is passed both as the order id and as the extra field.
					info.setExtra(orderId);
					info.setRoleId(UserInfo.m_RoleUid);
					info.setRoleName(UserInfo.m_RoleName);
					info.setRoleLevel(""+UserInfo.m_Level);
					info.setServerId(""+UserInfo.m_ServerId);
					info.setServerName(UserInfo.m_ServerName);
					JuHeSdk.getInstance().doJuHePay(info, new OnPayCallBack() {

						@Override
						public void onPaySuccess(String result) {
							Log.i(TAG, "pay_success:" + result);
							JSONObject jo = new JSONObject();
							try {
								jo.put("resultCode", CODE_PAY_SUCCESS);
								jo.put("data", "");
								SendMessage(jo.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onPayFailed(String code, String message, String extra) {
							Log.i(TAG, "pay_failure" + message);
							Log.i(TAG, "errorcode " + code);
							JSONObject jo = new JSONObject();
							try {
								jo.put("resultCode", CODE_PAY_FAILED);
								jo.put("data", "");
								SendMessage(jo.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
					print(e.getMessage());

				}
			}
		});
	}

	/**
	 * Asks the SDK to log out; on success it clears UserInfo, tells Unity with
	 * CODE_LOGINOUT_SUCCESS and hides the float.
	 */
	public void logout() {
		runOnUiThread(new Runnable() {
			public void run() {
				// 请求注销
				JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {

					@Override
					public void onLogoutSuccess(String message) {
						Log.i(TAG, "onLogoutSuccess");
						UserInfo.ClearData();
						JSONObject jo = new JSONObject();
						try {
							jo.put("resultCode", CODE_LOGINOUT_SUCCESS);
							jo.put("data", "");
							SendMessage(jo.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JuHeSdk.getInstance().doJuHeHideFloat();
					}

					// A failed logout sends nothing to Unity.
					@Override
					public void onLogoutFailed(String message) {
					}
				});

			}
		});
	}

	/**
	 * The SDK decides which exit path applies: GameExit shows the game's own confirmation dialog,
	 * and ChannelSDKExit only logs.
	 */
	public void exit() {
		runOnUiThread(new Runnable() {
			public void run() {
				// onAppExit
				JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {

					@Override
					public void GameExit() {
						Log.d(TAG, "GameExit");
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle("退出游戏");
						builder.setMessage("确认现在退出游戏吗？");
						builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						// The negative button is the one that confirms the exit; the positive
						// "keep playing" button only closes the dialog.
						builder.setNegativeButton("确认退出", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Finishes the activity, then kills the process and exits the VM
								// so nothing keeps running.
								finish();
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(0);
							}
						});
						builder.setCancelable(true);
						builder.show();
					}

					@Override
					public void ChannelSDKExit() {
						Log.i(TAG, "ChannelSDKExit");
					}

				});

			}
		});
	}

	public void UpdateUserGoods(String goodsData) {
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	public void Register() {
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * 角色登陆通知(必接口) LoginRole 上报用户数据信息
	 */
	public void LoginRole(final String createRoleTime, final String updateRoleTime) {
		// Reports role login to the SDK using cTime and uTime together with the stored role and
		// server fields.
		runOnUiThread(new Runnable() {
			public void run() {

				// Nothing is reported until role id, role name and server name are all set, so
				// SetData("servername") has to come before loginrole.
				if (UserInfo.m_RoleUid.equals("") || UserInfo.m_RoleName.equals("")
						|| UserInfo.m_ServerName.equals("")) {
					return;
				}
				print("LoginRole:" + UserInfo.m_RoleUid + "---" + UserInfo.m_RoleName + "---"
						+ UserInfo.m_Level + "---" + UserInfo.m_ServerId + "---"
						+ UserInfo.m_ServerName);
				print("LoginRole:createRoleTime=" + createRoleTime + "  updateRoleTime=" + updateRoleTime);

				JuHeGameData gameData = new JuHeGameData();
				// 日志创建时间
				gameData.setRoleCreateTime(""+createRoleTime);
				// 角色Id
				gameData.setRoleId(UserInfo.m_RoleUid);
				// 角色等级
				gameData.setRoleLevel(""+UserInfo.m_Level);
				// 角色名称
				gameData.setRoleName(UserInfo.m_RoleName);
				// 区服Id
				gameData.setServerId(""+UserInfo.m_ServerId);
				// 区服名称
				gameData.setServerName(UserInfo.m_ServerName);

				 JuHeSdk.getInstance().doJuHeSubmitGameData(gameData,JuHeConstants.JUHE_DATA_ROLE_LOGIN);
			
			}
		});
	}

	/**
	 * 退出角色通知
	 */
	public void LogoutRole() {
		// Only logs; nothing is reported to the SDK.
		runOnUiThread(new Runnable() {
			public void run() {
				print("LogoutRole:");
			}
		});
	}

	/**
	 * 创建角色通知(必接口) CreateRole 上报用户数据信息
	 */
	public void CreateRole(final String roleName, final String roleId, final String createRoleTime) {
		// Reports role creation with the given name and id and the stored level and server fields.
		runOnUiThread(new Runnable() {
			public void run() {
				print("CreateRole:" + roleName + ":" + roleId + ":" + createRoleTime + ":" + UserInfo.m_ServerId + ":" + UserInfo.m_ServerName + ":" + UserInfo.m_Level);

				String time = createRoleTime;
				// A time of "action" or "0" is replaced by the current time in whole seconds, for
				// example 12345678 ms becomes "12345".
				if (createRoleTime.equals("action") || createRoleTime.equals("0")) {
					//时间为0转成当前时间
					time = ""+System.currentTimeMillis()/1000;
				}
				print("CreateRole:"+time);
				JuHeGameData gameData = new JuHeGameData();
				// 日志创建时间
				gameData.setRoleCreateTime(time);
				// 角色Id
				gameData.setRoleId(roleId);
				// 角色等级
				gameData.setRoleLevel(""+UserInfo.m_Level);
				// 角色名称
				gameData.setRoleName(roleName);
				// 区服Id
				gameData.setServerId(""+UserInfo.m_ServerId);
				// 区服名称
				gameData.setServerName(UserInfo.m_ServerName);

				JuHeSdk.getInstance().doJuHeSubmitGameData(gameData,JuHeConstants.JUHE_DATA_CREATE_ROLE);

			}
		});
	}

	/**
	 * 
	 * 角色升级通知(必接口) LevelUp 上报用户数据信息
	 */
	public void LevelUp(final long nowTime) {
		// Reports a level-up using the stored role fields; nowTime is put in the role create time
		// field.
		runOnUiThread(new Runnable() {
			public void run() {
				print("LevelUp:"+UserInfo.m_Level+"  ntime="+String.valueOf(nowTime));
				
				JuHeGameData gameData = new JuHeGameData();
				// 日志创建时间
				gameData.setRoleCreateTime(String.valueOf(nowTime));
				// 角色Id
				gameData.setRoleId(UserInfo.m_RoleUid);
				// 角色等级
				gameData.setRoleLevel(""+UserInfo.m_Level);
				// 角色名称
				gameData.setRoleName(UserInfo.m_RoleName);
				// 区服Id
				gameData.setServerId(""+UserInfo.m_ServerId);
				// 区服名称
				gameData.setServerName(UserInfo.m_ServerName);

				JuHeSdk.getInstance().doJuHeSubmitGameData(gameData,JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
			}
		});
	}

	/**
	 * Stores one UserInfo field from a JSON {"data":{"id":..., "value":...}}; values always come
	 * in as strings.
	 */
	public void SetData(String jData) {
		print("SetData:" + jData);
		try {
			JSONObject jo = new JSONObject(jData).getJSONObject("data");
			String id = jo.getString("id");
			String value = jo.getString("value");
			print("SetData === " + id + "----------" + value);
			// Unknown ids are ignored; level, serverid and rolevip go through Integer.parseInt and
			// must be decimal integer text.
			switch (id) {
				case "roleid":
					UserInfo.m_RoleUid = value;
					break;
				case "rolename":
					UserInfo.m_RoleName = value;
					break;
				case "level":
					UserInfo.m_Level = Integer.parseInt(value);
					break;
				case "serverid":
					UserInfo.m_ServerId = Integer.parseInt(value);
					break;
				case "servername":
					UserInfo.m_ServerName = value;
					break;
				case "guildName":
					UserInfo.m_GuildName = value;
					break;
				case "rolevip":
					UserInfo.m_VIPLevel = Integer.parseInt(value);
					break;
				case "roleGold":
					UserInfo.roleGold = value;
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			print(e.getMessage());
		}
	}

	private void print(String sData) {
		Log.i(TAG, sData);
	}

	/**
	 * Every reply to Unity goes to the SDKMsgDecoder object's DataDecoder method as one JSON
	 * string.
	 */
	private void SendMessage(String data) {
		UnityPlayer.UnitySendMessage("SDKMsgDecoder", "DataDecoder", data);
	}

	public void FloatWindow() {
	}

	/**
	 * Reads the label twice, once for the log and once for the return value.
	 */
	public String getChannelLabel() {
		Log.i(TAG, "getChannelLabel:" + XMUtils.getChannelLabel(this));
		return XMUtils.getChannelLabel(this);
	}

	/**
	 * Opens the image picker on external media; the choice comes back in onActivityResult under
	 * PHOTO_REQUEST_CODE.
	 */
	private void OpenGallery() {
		Log.i(TAG, "OpenGallery");
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PHOTO_REQUEST_CODE);
	}

	/**
	 * 动态申请权限，导出此方法供unity调用
	 * 
	 * @param permissions
	 *            需要申请的权限组
	 * @param mListener
	 *            权限回调
	 */
	public void requestRuntimePermissions(String[] permissions, PermissionListener mListener) {
		// Stores the listener, asks only for permissions not yet held, and calls granted() for
		// each permission already held; with none missing, no request is made.
		this.mListener = mListener;
		List<String> permissionList = new ArrayList<>();
		for (String permission : permissions) {
			Log.i(TAG, "需要申请的权限=" + permission);
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permission);
			} else {
				if (this.mListener != null) {
					this.mListener.granted();
				}
			}
		}
		Log.i(TAG, "动态申请权限长度：" + permissionList.size());
		// Missing permissions are requested together in one system dialog, and the answer arrives
		// in onRequestPermissionsResult.
		if (!permissionList.isEmpty()) {
			Log.i(TAG, "" + permissionList.size());
			// unity 申请权限
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]),
					PHOTO_REQUEST_CODE);
		} else {
			Log.i(TAG, "动态权限列表为空,正式调用sdk初始化");
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.i(TAG, "权限结果：" + permissions);
		JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array (an interrupted request) counts as not granted; results {granted,
		// denied} give false, and the listener is not called.
		boolean allGranted = grantResults.length > 0;
		for (int result : grantResults) {
			allGranted &= result == PackageManager.PERMISSION_GRANTED;
		}
		if (allGranted && mListener != null) {
			mListener.granted();
		}
	}
}
