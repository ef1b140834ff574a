/*
 * Keeps an MQTT connection to the configured server and reports everything it does as
 * MessageEvents on the shared bus. The first start command registers with the bus and calls
 * doConnect, which configures the client, attaches a listener for connection events and incoming
 * messages, connects, and on success subscribes to the topic named by the device token.
 * Subscribers tell events apart by type: EVENT for connection and subscription state, ERROR and
 * ERROR2 for failures, and RECV for message payloads.
 */
package com.zalmebex.carhub.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Debug;
import android.os.IBinder;
import android.util.Log;

import com.squareup.otto.Bus;
import com.zalmebex.carhub.util.Constants;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.FutureConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import org.fusesource.mqtt.client.Tracer;
import org.fusesource.mqtt.codec.MQTTFrame;

public class MessageService extends Service {

	private String MessageType;
	private String MessageData;
	private final static String TAG = "MQTTService";

	Bus bus = null;

	private static boolean hasWifi = false;// WiFi的连接状况
	private static boolean hasMmobile = false;// 移动数据的连接状况
	private ConnectivityManager mConnMan;
	private Intent intent;

	/**
	 * Binder that hands out the running service instance.
	 */
	public class MQTTBinder extends Binder {
		public MessageService getService() {
			return MessageService.this;
		}
	}

	@Override
	public void onCreate() {
	}

	/*
	 * 这个函数是 当程序的 config(屏幕参数) 发生改变时执行的函数
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(TAG, "onConfigurationChanged()");
		// 只有可调试的版本才等待调试器
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) Debug.waitForDebugger();
		super.onConfigurationChanged(newConfig);

	}

	private MQTT mqtt = null;
	private FutureConnection connection = null;
	private final CallbackConnection callbackConnection = null;

	private Tracer onTracer = new Tracer() {
		public void onReceive(MQTTFrame frame) {
			Log.e(TAG, frame.toString());
		}

		public void onSend(MQTTFrame frame) {
			Log.e(TAG, frame.toString());
		}

		public void debug(String message, Object... args) {
			Log.e(TAG, message);
		}
	};

	private void doConnect() {
		Log.d(TAG, "doConnect()");
		try {
			// ------MQTT配置---------- 设置服务地址 客户端ID等

			mqtt = new MQTT();

			// MQTT链接
			mqtt.setHost("tcp://" + Constants.MQTT_Server);
			// The device token set by LoadingActivity is both the client ID here and the
			// subscribed topic below, so it must be assigned before this service starts.
			mqtt.setClientId(Constants.User_Token);

			// With a persistent session the broker can keep this client's subscription and queued
			// messages between connections under the same client ID.
			mqtt.setCleanSession(false);

			// 心跳包间隔时间 单位是秒
			mqtt.setKeepAlive((short) 60);
			// 要发送最后种遗言的topic
			mqtt.setWillTopic("willTopic");
			// 具体遗言的内容
			mqtt.setWillMessage("willMessage");
			// Sets the QoS to be used for the last will message.
			mqtt.setWillQos(QoS.AT_MOST_ONCE);
			// 设置遗言是否保留
			mqtt.setWillRetain(true);
			// 选择要使用的MQTT版本。MQTT 3.1.1 和 MQTT
			// 3.1的协议不兼容，MQTT的brokers通常支持多个版本。
			mqtt.setVersion("3.1.1");
			// 连接重试的最大次数
			mqtt.setConnectAttemptsMax(3L);
			// 重连的最大次数
			mqtt.setReconnectAttemptsMax(3L);
			// 第一次重连最小的等待时间.
			mqtt.setReconnectDelay(10L);
			// 两次重连的最大等待时间
			mqtt.setReconnectDelayMax(30000L);
			// Set the backoff multiplier for using exponential back-off when
			// needing
			// to reconnect multiple times.
			// 设置连接失败后等待重新连接的时间，如果设置的值为1的话，
			// 等待时间就总是一样的，为2的话，这个等待时间就会一直变长
			mqtt.setReconnectBackOffMultiplier(2);
			// socket 接收缓冲区大小
			mqtt.setReceiveBufferSize(65536);
			// socket 发送缓冲区大小
			mqtt.setSendBufferSize(65536);
			// 流量等级
			mqtt.setTrafficClass(0x08);
			mqtt.setMaxReadRate(0);
			mqtt.setMaxWriteRate(0);

			// 处理事件所用的调度队列
			mqtt.setDispatchQueue(Dispatch.createQueue("foo"));

			// By the reconnect settings above, waits start at 10 ms and double on each try, giving
			// 10, 20 and 40 ms over three attempts and never more than 30000 ms; the tracer then
			// logs every frame sent and received.
			mqtt.setTracer(onTracer);

			// 开始连接
			CallbackConnection callbackConnection = mqtt.callbackConnection();

			callbackConnection.listener(new Listener() {

				@Override
				public void onFailure(Throwable value) {
					bus.post(new MessageEvent("ERROR", "CONNECT_FAIL"));
				}

				@Override
				public void onPublish(UTF8Buffer topic, Buffer payload,
						Runnable onComplete) {
					// The payload is decoded with the platform default charset and also kept in
					// the MessageData field.
					MessageData = new String(payload.toByteArray());
					Log.e(TAG, MessageData);
					bus.post(new MessageEvent("RECV", MessageData));
					// Runs after the post, which Otto dispatches synchronously, to tell the
					// library the message has been handled.
					onComplete.run();
				}

				@Override
				public void onDisconnected() {

					// 客户端断开连接
					bus.post(new MessageEvent("EVENT", "CONNECT_DISCONNECT"));
				}

				@Override
				public void onConnected() {
					bus.post(new MessageEvent("EVENT", "CONNECT_CONNECTED"));
				}
			});
			// Connect failures post ERROR2 so they can be told apart from listener failures, which
			// post ERROR.
			callbackConnection.connect(new Callback<java.lang.Void>() {

				@Override
				public void onFailure(Throwable value) {
					bus.post(new MessageEvent("ERROR2", "CONNECT_FAIL2"));
				}

				@Override
				public void onSuccess(Void v) {

					// subscribe to topics:
					Topic[] topics = { new Topic(Constants.User_Token,
							QoS.AT_MOST_ONCE) };

					// Subscription is only attempted after the connect succeeds; these callbacks
					// use the local connection created above.
					callbackConnection.subscribe(topics,
							new Callback<byte[]>() {
								public void onSuccess(byte[] qoses) {
									bus.post(new MessageEvent("EVENT",
											"SUBSCRIBE_SUCCESS"));
								}

								public void onFailure(Throwable value) {
									// A failed subscribe drops the connection instead of leaving
									// it connected without a topic.
									callbackConnection.disconnect(null); // subscribe failed
								}
							});

				}
			});

		} catch (Exception e) {
			// mqtt is assigned before any step that can throw, so after an exception it stays
			// non-null and later start commands do not call doConnect again.
			e.printStackTrace();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (bus == null) {
			bus = EventBusProvider.getInstance();
			bus.register(this);
		}
		if (mqtt == null) {
			doConnect();// 开始链接
		}

		// START_STICKY asks the system to recreate the service after it is killed, which runs this
		// setup again.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; the service is used only through start commands.
		return null;
	}
}
