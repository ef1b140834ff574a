/*
 * Holds app-wide constants and mutable static fields shared by every caller in the process. These
 * include the app name and public key that ComUtil.getSecureKey digests, numbered service codes,
 * API base URLs, camera output locations and the current trip's state. The mutable fields have no
 * synchronization and keep their values only for the life of the process.
 */
package com.zalmebex.carhub.util;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalmebex.carhub.bean.OrderInfo;

import java.io.File;

public class Constants {

	/**
	 * 应用的应用名
	 */
	public static final String AppName = "carHub";

	public static String MQTT_Server = "";

	public static String User_Token;
	/**
	 * 系统关键字
	 */
	public static String SPID;

	/**
	 * Appended after AppName and digested in ComUtil.getSecureKey, so changing either value
	 * changes the fixed half of every key built there.
	 */
	public static final String PublicKey = "YOUR_PUBLIC_KEY";

	/** 6201-用户管理服务 */
	public static final String SERVICE_USER = "6201";

	/** 6202-位置存储服务 */
	public static final String SERVICE_STORAGE = "6202";

	/** 6203-轨迹运营服务 */
	public static final String SERVICE_TRACK = "6203";

	/** 6204-地理围栏服务 */
	public static final String SERVICE_GEO = "6204";

	/** 6205-消息服务 */
	public static final String SERVICE_MESSAGE = "6205";

	/** 6206-数据统计分析服务 */
	public static final String SERVICE_DATA = "6206";

	/** 6207-配置命令下发服务 */
	public static final String SERVICE_SEND = "6207";


	public static final String ApiHost = "service.example";

	public static final String ApiUri = "http://backend.example/index.php/carHub_Driver";
	public static final String ApiUriComm = "http://backend.example/index.php/carHub_Comm";
	public static final String ApiUriCode = "";

	public static final String ApiUriRegiSter = "/v1_0_account/register";

	//初始化URL
	public static final String ApiType = "http://backend.example/index.php/carHub_Driver/v1_0_initialize/type";

	/**
	 * 预约里程
	 */
	public static String ExpecteKilometre = null;

	/**
	 * 距离起点距离
	 */
	public static float DistanceFromStart = 0;

	/**
	 * 接车司机状态 接车=0,到达上车点=1，开始服务=2
	 */
	public static int STATUS = 0;

	/**
	 * 订单详情对象
	 */
	public static OrderInfo orderInfo=null;


	/**
	 *  获取相机获取到图片的路径
	 */
	public static final String INTENT_CODE = MediaStore.ACTION_IMAGE_CAPTURE;//拍照
	//图片的路径
	public static final String PHOTO_PATH = "/sdcard/AnBo/";
	//图片的名字
	public static final String PHOTO_NAME = "/sdcard/AnBo/laolisb.jpg";
	//实例化一个Uri
	public static Uri IMAGE_URI = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
			"image.jpg"));

	/**
	 * 车主端是否已到达起点
     */
	public static boolean arrivedPassengerStart = false;

	/**
	 * 车主端是否已到达终点
	 */
	public static boolean arrivedPassengerEnd = false;

	/**
	 * The long literal 0L widens to 0.0, so both coordinates start at zero until code assigns
	 * them.
	 */
	public static double lastLatitude=0L;
	public static double lastLongitude=0L;

	public static long startSeconde;


}
