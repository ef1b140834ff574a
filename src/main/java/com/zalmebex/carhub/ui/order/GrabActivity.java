/*
 * Shows a live list of ride orders pushed over a message channel and lets the driver grab one.
 * onStart registers with the event bus, starts the location service if it is missing, and looks up
 * a message server; on success it stores the server id in Constants and starts MessageService.
 * "RECV" message events are parsed into maps and added newest-first through pushOrder. The grab
 * button posts a confirm request with the saved driver coordinates, then opens GrabDetailActivity
 * on success or drops the order after a one-second notice on failure. Location events that move
 * far enough are sent on as geo updates.
 */
package com.zalmebex.carhub.ui.order;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.MyListView;
import com.squareup.otto.Subscribe;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.adapter.GrabOrderAdapter;
import com.zalmebex.carhub.bean.GrabOrder;
import com.zalmebex.carhub.bean.OrderInfo;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.service.EventBusProvider;
import com.zalmebex.carhub.service.LocationEvent;
import com.zalmebex.carhub.service.LocationService;
import com.zalmebex.carhub.service.MessageEvent;
import com.zalmebex.carhub.service.MessageService;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;
import com.zalmebex.carhub.util.TTSController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ralnozo.apisdk.base.geo.GeoListener;
import ralnozo.apisdk.base.geo.GeoObject;
import ralnozo.apisdk.base.message.MessageListener;
import ralnozo.apisdk.base.message.MessageObject;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.uikit.alert.Dialog;
import ralnozo.framework.utils.Debug;
import ralnozo.framework.utils.FormatTools;
import ralnozo.framework.utils.Location;

public class GrabActivity extends BaseActivity implements IAdapterListener, GeoListener {

    private MyListView lvData;
    private GrabOrderAdapter adapter;
    /**
     * Backing list shared with the adapter: index 0 is the newest order, size never exceeds 20
     * after pushOrder, and click positions from the adapter index into it.
     */
    private List<GrabOrder> mData = new ArrayList<>();
    private LinearLayout connectStatusLayout;
    private ImageView connectStatusIcon;
    private RelativeLayout rl_waiting_order;
    private TextView connectStatusText;
    /**
     * Created lazily in onStart; each grab replaces it with a new instance before putting that
     * grab's parameters.
     */
    private ApiHttp apiHttp;
    private String identity;
    private TTSController mTtsManager;
    /**
     * Static, so the last sent position is shared by every instance and outlives the activity;
     * both start at 0.0, so the first location event is measured from 0,0.
     */
    private static double Longitude;
    private static double Latitude;

    MessageObject messageObject;
    SharedPreferences shar;
    /**
     * Read once in initData and sent unchanged with every grab request; location events never
     * refresh these strings, and they are empty when nothing was saved.
     */
    String driverLongitude;
    String driverLatitude;


    @Override
    public int initLayoutId() {
        return R.layout.act_list;
    }


    @Override
    public void initView() {
        lvData = getView(R.id.list_lvData);
        connectStatusLayout = getView(R.id.connect_status);
        rl_waiting_order = getView(R.id.rl_waiting_order);
        connectStatusIcon = getView(R.id.connect_status_icon);
        connectStatusText = getView(R.id.connect_status_text);
        lvData.setDivider(getResources().getDrawable(R.color.transparent));
        lvData.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.margin_normal));
        // Attaches the adapter at view setup, so it is non-null before pushOrder or deleteOrder
        // call adapter.refresh.
        updateUI();
    }

    @Override
    public void initData() {
        initHeaderBackTxt(R.string.start_grab, R.string.stop_grab);
        connectStatusLayout.setVisibility(View.VISIBLE);
        // Starts in the failure state with connecting text until the server lookup or a message
        // event replaces it.
        connectStatusIcon.setImageResource(R.mipmap.ico_status_fail);
        connectStatusText.setText("正在连接！");


        // Missing "longitude" or "latitude" keys yield empty strings rather than null.
        shar = getSharedPreferences("mapAMapLocation", MODE_PRIVATE);
        driverLongitude = shar.getString("longitude", "");
        driverLatitude = shar.getString("latitude", "");


        // Initialised here so the "RECV" handler can announce new orders through playText.
        mTtsManager = TTSController.getInstance(getApplicationContext());
        mTtsManager.init();
        mTtsManager.startSpeaking();
    }

    @Override
    public void onStartData() {

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so bus events only reach this screen between
        // onStart and onStop.
        EventBusProvider.getInstance().unregister(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        EventBusProvider.getInstance().register(this);
        // Kept across restarts; only the grab path builds a new instance.
        if(apiHttp == null)
            apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(),Constants.User_Token);
        // Matches the fully qualified class name against running services, so an already running
        // location service is not sent another start.
        if (!isServiceWork(this, "com.zalmebex.carhub.service.LocationService"))
            startLocationService();

        if (messageObject == null)
            messageObject = new MessageObject();

        // Runs on every onStart, so returning to the screen repeats the server lookup.
        messageObject.getServer( Constants.User_Token, new MessageListener() {
            @Override
            public void onSuccess(HashMap<String,String> result) {
                // Stored in the shared static before startMessageService is called, so the value
                // is set before the service is asked to start.
                Constants.MQTT_Server = result.get("_id").toString();
                Debug.e("获取MQTT服务成功=========== : "+ result.toString());
                Debug.e("=================="+  Constants.MQTT_Server);

                // When the service is already running, only the status row changes; the new server
                // id is not sent to it.
                if(!isServiceWork(context,"com.zalmebex.carhub.service.MessageService"))
                    startMessageService();
                else {
                    connectStatusLayout.setVisibility(View.VISIBLE);
                    connectStatusIcon.setImageResource(R.mipmap.ico_status_success);
                    connectStatusText.setText("连接成功，正在读取....");
                }
            }

            @Override
            public void onApiRequestError(String errors) {
                Debug.e("获取MQTT服务出错！");
                // The status row shows the error text returned by the lookup.
                connectStatusLayout.setVisibility(View.VISIBLE);
                connectStatusIcon.setImageResource(R.mipmap.ico_status_fail);
                connectStatusText.setText("连接失败：" + errors);
            }
        });

    }



    @Override
    public void onRightClick() {
        // Sets a disconnect status, then finishes; this method does not stop the location or
        // message services, and onStop still unregisters from the bus.
        super.onRightClick();

        connectStatusLayout.setVisibility(View.VISIBLE);
        connectStatusIcon.setImageResource(R.mipmap.ico_status_fail);
        connectStatusText.setText("断开联接....");
        GrabActivity.this.finish();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // Built once around mData itself, so later changes to mData reach the adapter through
        // refresh.
        if (adapter == null) {
            adapter = new GrabOrderAdapter(context, mData);
            adapter.setListener(this);
        }
        lvData.setAdapter(adapter);
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onViewClick(int viewId, Object obj, final int position) {
        switch (viewId) {
            case R.id.order_grab_i_btnGrab:
                Dialog.getInstance(context).Show("抢单确认中");

                // Read at click time, before the asynchronous request lets new pushes shift the
                // list.
                identity = mData.get(position).getIdentity();
                // Holds the order object itself, so the failure path can find it again after
                // positions change.
                final GrabOrder grabbed = mData.get(position);
                apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(),Constants.User_Token);

                apiHttp.put("spid","9");
                apiHttp.put("identity",identity);
                apiHttp.put("latitude",driverLatitude);
                apiHttp.put("longitude",driverLongitude);

                apiHttp.PostByMap("http://api.carhub.example/index.php/carHub_Driver/v1_0_orderExpect/confirm", new ApiCallback() {
                    @Override
                    public void onApiSuccess(Object resultData) {
                        Dialog.getInstance(context).Close();
                        // Assumes the success payload is a string map; getOrderInfoFromHashMap
                        // then needs every key it reads.
                        HashMap<String, String> date = (HashMap<String, String>) resultData;

                        Debug.e("---抢到订单后返回的信息---"+ date.toString() );

                        OrderInfo mOrderInfo = getOrderInfoFromHashMap(date);

                        // The grabbed order stays in mData; only the failure path removes an
                        // entry.
                        Intent intent = new Intent(context, GrabDetailActivity.class);
                        intent.putExtra("OrderInfo",mOrderInfo);
                        startActivity(intent);
                    }

                    @Override
                    public void onApiError(String errors) {
                        // Every API error is reported to the driver as the order already taken.
                        Dialog.getInstance(context).Close();
                        Dialog.getInstance(context).Show("订单经被抢！");
                        // The notice stays up for 1000 ms before it is closed and the order is
                        // removed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Dialog.getInstance(context).Close();
                                // 一秒内可能有新订单推到列表顶部，按订单重新找位置
                                int index = mData.indexOf(grabbed);
                                // indexOf is -1 when the order has already been pushed past the
                                // cap of 20 or removed; for example, an order clicked at position
                                // 2 sits at 4 after two new pushes.
                                if (index >= 0) deleteOrder(index);
                            }
                        }, 1000);
                    }
                });
                break;
        }
    }

    //由返回的数据创建订单信息对象
    private OrderInfo getOrderInfoFromHashMap(HashMap<String,String> date) {
        // Copies eighteen string fields; a missing key makes toString throw NullPointerException
        // and aborts the success callback.
        OrderInfo in = new OrderInfo();
        in.setPhoneNumber(date.get("phone").toString());
        in.setStartAddr(date.get("start_addr").toString());
        in.setEndAddr(date.get("end_addr").toString());
        in.setName(date.get("name").toString());
        in.setExpectePrice(date.get("expect_price").toString());
        in.setExpecteDisdance(date.get("expect_km").toString());
        in.setType(date.get("type").toString());
        in.setStartStreet(date.get("start_street").toString());
        in.setEndStreet(date.get("end_street").toString());
        in.setId(date.get("id").toString());
        in.setTimes(date.get("times").toString());
        in.setStartTime(date.get("start_time").toString());
        in.setOrderId(date.get("orderid").toString());
        in.setLatitude(date.get("latitude").toString());
        in.setLongitude(date.get("longitude").toString());
        in.setFormula(date.get("formula").toString());
        in.setEndLatitude(date.get("end_latitude").toString());
        in.setEndLongitude(date.get("end_longitude").toString());

        return in;
    }

    /**
     * 向数组添加一个订单
     *
     * @param Item
     */
    public void pushOrder(HashMap<String, String> Item) {
        // Cap on orders held; older ones are dropped from the end.
        int maxNumber = 20;

        GrabOrder go = new GrabOrder();
        // identity, name, expect_price, expect_km, times, start_addr and end_addr must be present;
        // longitude and latitude may be null because they are passed without toString.
        go.setIdentity(Item.get("identity").toString());
        go.setName(Item.get("name").toString());
        go.setMoney(Item.get("expect_price").toString());
        go.setDistance(Item.get("expect_km").toString());
        go.setTime(Item.get("times").toString());
        go.setAddressFrom(Item.get("start_addr").toString());
        go.setAddressTo(Item.get("end_addr").toString());
        go.setLongitude(Item.get("longitude"));
        go.setLatitude(Item.get("latitude"));


        // Inserting at index 0 keeps the newest order on top and shifts every existing position by
        // one.
        mData.add(0, go);

        if(mData.size() > maxNumber)
        {
            // Only one item is added per call, so size is at most 21 here; for example 20 grows to
            // 21 and index 20, the oldest, is removed, leaving 20.
            mData.remove(maxNumber);
        }

        adapter.refresh(mData);
    }



    /**
     * Only the upper bound is checked, so callers must pass a non-negative index; a position past
     * the end is ignored without a refresh.
     */
    public void deleteOrder(int position) {
        if(position <= mData.size()-1)
        {
            mData.remove(position);

            // An empty list returns the screen to the waiting state that "RECV" hid.
            if (mData.size() == 0){
                connectStatusLayout.setVisibility(View.VISIBLE);
                //没有订单时显示等待订单的提示信息
                connectStatusIcon.setImageResource(R.mipmap.ico_status_success);
                connectStatusText.setText("连接成功，正在读取....");

                if(rl_waiting_order.getVisibility() == View.GONE)
                {
                    rl_waiting_order.setVisibility(View.VISIBLE);
                }
            }
            adapter.refresh(mData);
        }

    }


    //EventBus 接收到Mqtt事件后
    @Subscribe
    public void onMessageEvent(MessageEvent event){
        Debug.e("收到的刚推送过来的信息：：event.MessageData ：："+ event.MessageData);
        Debug.e("收到的刚推送过来的信息：：event.MessageType ：："+ event.MessageType);
        // A null type is ignored, and types other than these four fall through without any change.
        if(event.MessageType != null) {
            switch (event.MessageType) {
                // Connection failure reported by the message service; the list is left as it is.
                case "ERROR":
                    connectStatusLayout.setVisibility(View.VISIBLE);
                    connectStatusIcon.setImageResource(R.mipmap.ico_status_fail);
                    connectStatusText.setText("连接失败，正在尝试重新连接！");

                    Debug.e("收到的刚推送过来的信息：：连接失败 ：："+ event.MessageData);
                    break;
                case "EVENT":
                    connectStatusLayout.setVisibility(View.VISIBLE);
                    connectStatusIcon.setImageResource(R.mipmap.ico_status_success);
                    connectStatusText.setText("连接成功，正在读取....");
                    Debug.e("收到的刚推送过来的信息：：连接成功 ：："+ event.MessageData);
                    break;

                // In-progress state uses its own icon, distinct from success and failure.
                case "ING":
                    connectStatusLayout.setVisibility(View.VISIBLE);
                    connectStatusIcon.setImageResource(R.mipmap.ico_status_ing);
                    connectStatusText.setText("请稍后，正在连接中....");
                    Debug.e("收到的刚推送过来的信息：：请稍后，正在连接中 ：："+ event.MessageData);
                    break;

                case "RECV":
                    //语音提示
                    mTtsManager.playText("有新的订单");

                    // A new order hides the status row, and the waiting banner is hidden below as
                    // well.
                    if(connectStatusLayout.getVisibility() == View.VISIBLE)
                        connectStatusLayout.setVisibility(View.GONE);

                    Debug.e("订单的内容：：event.MessageData ：："+event.MessageData);
                    // The JSON payload becomes a string map whose keys pushOrder reads directly.
                    HashMap<String, String> item = FormatTools.JsonToMap(event.MessageData);
                    Debug.e("订单转成HashMap之后的数据:: item.toString() ::" + item.toString());

                    if(rl_waiting_order.getVisibility() == View.VISIBLE)
                    {
                        rl_waiting_order.setVisibility(View.GONE);
                    }

                    pushOrder(item);
                    break;
            }
        }


    }

    //EventBus 接收到位置变化事件后
    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        if (event != null) {
            Location location = new Location(this);
            // Distance between the last sent position and the new one; arguments go longitude
            // first, then latitude, for each point.
            double Distance = location.LantitudeLongitudeDist(Longitude, Latitude, event.Longitude, event.Latitude);
            // Only a move larger than 10 updates the static position, the cache and the server;
            // smaller moves are dropped and keep the old reference point.
            if ((float) Distance > 10f) {
                Longitude = event.Longitude;
                Latitude = event.Latitude;
                location.SetCache(event.Longitude, event.Latitude);
                // Built with this activity, which implements GeoListener and receives
                // onGeoUpdateSuccess or onApiRequestError.
                GeoObject geoObject = new GeoObject(this);
                geoObject.setAction("update");
                // The user token serves as the resource id for the position update.
                geoObject.putString("resourceId", Constants.User_Token);
                geoObject.putString("lng", String.valueOf(event.Longitude));
                geoObject.putString("lat", String.valueOf(event.Latitude));
                geoObject.putString("tag", event.Code);
                geoObject.Request();
            }
        }
    }

    @Override
    public void onGeoUpdateSuccess(String result) {
        Log.e("SYS_DEBUG","GrabActivity onGeoUpdateSuccess : "+result);
    }

    @Override
    public void onGeoFindSuccess(List<HashMap<String, String>> result) {

    }


    @Override
    public void onApiRequestError(String errors) {
        // Geo request errors are only logged; the position has already been cached and is not sent
        // again until another move over 10.
        Log.e("SYS_DEBUG",errors);
    }

    /**
     * Compares fully qualified class names, so serviceName must match exactly, and only the first
     * 40 running services returned are checked.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        // An empty service list returns false before the loop.
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    public void startMessageService()
    {
        Intent service = new Intent(getApplicationContext(), MessageService.class);
        // Started through the activity's context field with an application-context Intent; a
        // running service receives the start again.
        context.startService(service);
    }

    private void startLocationService()
    {
        Intent service = new Intent(getApplicationContext(), LocationService.class);
        context.startService(service);
    }

}
