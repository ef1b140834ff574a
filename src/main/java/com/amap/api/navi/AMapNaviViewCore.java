/*
 * Runs a navigation screen built on an AMap MapView. init creates the layout, finds its widgets
 * and creates the message handler. onCreate binds the map, applies the AMapNaviViewOptions,
 * registers listeners and sets the layout for the current orientation. onResume, onPause and
 * onSaveInstanceState pass through to the MapView, and onDestroy tears everything down. The shared
 * state is the car-lock flag. Map touches, zoom buttons and compass taps unlock the view and post
 * a delayed MESSAGE_CAR_LOCK to MapViewListenerTriggerHandler, which relocks after
 * CAR_LOCK_DELAY_TIME. setCarLock then swaps which bars and buttons are visible and tells the
 * listener.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.col.ba;
import com.amap.api.col.bb;
import com.amap.api.col.bu;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficBarView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.zalmebex.carhub.R;

import java.lang.ref.WeakReference;

public class AMapNaviViewCore
        implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
        AMap.OnMapTouchListener, IAMapNaviView {

    /**
     * Root view returned by bb.a in init and added to the host view; findView looks up most
     * default widgets inside it, so it must be set before findView runs.
     */
    View naviLayout = null;
    /**
     * Found in findView and given the host view; in layout() its top margin follows the height of
     * the top road-name bar.
     */
    DriveWayView mDefaultDriveWayView;
    private DriveWayView mLazyDriveWayView;
    /**
     * Defaults until buildScreenInfo overwrites them with the display's pixel size; nHeight is
     * passed to the traffic bar when it is positioned in layout().
     */
    int nWidth = 480, nHeight = 800;
    /**
     * Handler message codes: the lock and unlock codes become setCarLock(true) and
     * setCarLock(false), and the others either call a listener method or show the exit dialog.
     */
    private static final int MESSAGE_CAR_LOCK = 0;
    private static final int MESSAGE_MAP_LOADED = 5;
    /**
     * CAR_UP_MODE and NORTH_UP_MODE are the only values setNaviMode accepts; anything else throws
     * IllegalArgumentException.
     */
    public static final int CAR_UP_MODE = 0;
    public static final int NORTH_UP_MODE = 1;
    /**
     * Recomputed by isLandscape() in init and again on every configuration change.
     */
    boolean isLandscape = false;// 是否是横屏,是则为true，否则为false;
    /**
     * 横屏时放大路口图的宽度（像素）
     */
    private static int ENLARGED_ROAD_WIDTH_PIXEL_WHEN_LANDSCAPE = 1000;
    /**
     * 竖屏时放大路口图的高度（像素）
     */
    private static int ENLARGED_ROAD_HEIGHT_PIXEL_WHEN_PORTRAIT = 500;
    /**
     * 地图界面的高度
     */
    int mapHeight = 0;
    /**
     * 地图界面的宽度
     */
    int mapWidth = 0;
    /**
     * 是否已经到达终点了
     */
    boolean isArrivedEnd = false;
    /**
     * 是否是展示路口放大图状态
     */
    boolean isShowRoadEnlarge = false;
    /**
     * 当前是否处于全览状态
     */
    private boolean isRouteOverviewNow = false;
    private static final int MESSAGE_CAR_UNLOCK = 4;
    /**
     * Visible only while the car is unlocked (setCarLock hides it when locking); clicking it goes
     * through onClick to recoverLockMode.
     */
    FrameLayout keepOnNavigationLayout;
    /**
     * Shown while locked and hidden while unlocked by setCarLock; arrivedEnd hides it for good
     * until initLayout.
     */
    FrameLayout showNaviInfoBottomBarLayout;
    /**
     * Fraction of the map width where the locked car position is placed. For example, 0.5 on a
     * 1080-pixel-wide map gives x = 540 in setPointToCenter.
     */
    private double mAnchorX = 0.0;

    /**
     * 锁车状态经纬度所在View位置的Y轴坐标占整个View的高度的百分比 取值范围为0-1,0代表锁车位置在地图View的顶边上,1代表锁车位置在地图View的底边上。
     */
    private double mAnchorY = 0.0;
    ImageView dividingLineLeftOfMenu;
    ImageView dividingLineRightOfBack;
    ImageView naviSettingView;
    ImageView naviBackView;
    /**
     * Shown only in landscape and only before arrival; portrait layout and arrivedEnd both hide
     * it.
     */
    TextView remainingDisAndTimeAtTopBarWhenLandscapeTV;
    TextView remainingTimeAtBottomBarTV;
    TextView remainingDisAtBottomBarTV;
    /**
     * Made visible by arrivedEnd and hidden again by initLayout.
     */
    FrameLayout arriveEndBottomBarLayout;
    /**
     * May be null; each call made through it checks for null first.
     */
    private AMapNaviViewListener mAMapNaviViewListener;
    /**
     * Replaced by setViewOptions and also changed in place by setLockZoom and setLockTilt; init
     * creates a default instance if the constructor received null.
     */
    private AMapNaviViewOptions aMapNaviViewOptions = null;
    /**
     * Obtained in init from AMapNavi.getInstance; used for engine type, path, settings and
     * listener registration.
     */
    private AMapNavi aMapNavi;
    private MapView mapView;
    private AMap aMap;
    private Context mContext;
    /**
     * Created once in init with the map view and this core; initListener registers it as a
     * navigation listener and onDestroy removes it.
     */
    private f uiController;
    /**
     * Created in init; all delayed relocks and listener callbacks are posted through it, and
     * onDestroy clears its queue.
     */
    private MapViewListenerTriggerHandler mMapViewListenerTriggerHandler;
    /**
     * 一次锁车机制的毫秒数
     */
    private long CAR_LOCK_DELAY_TIME = 5000;
    /**
     * 是否自动锁车
     */
    private boolean isCarLock = true;
    /**
     * Clicks on it reach onClick, which calls the listener's onNextRoadClick.
     */
    TextView curRoadNameTV;
    /**
     * 最上方的左边的导航头
     */
    LinearLayout upLeftCornerNaviLayout;
    private static final int MESSAGE_NAVI_SETTING = 1;
    private static final int MESSAGE_SHOW_DIALOG = 2;
    private static final int MESSAGE_FINISH_PAGER = 3;
    /**
     * Counts taps on the next-turn view; the third tap resets it to 0 and calls showDebugInfo.
     */
    private int roadSignClickCount = 0;
    /**
     * Its margins are set through setZoomLayoutParams on each orientation change.
     */
    LinearLayout zoomAndPreviewLayout;
    TextView navigationGoOnTV;
    /**
     * Its measured height becomes the drive-way view's top margin in layout().
     */
    TextView nextRoadNameAtTopBarTV;
    /**
     * 底部页面TMC条在SDK中
     */
    TrafficBarView mDefaultTrafficBarView;
    /**
     * Receives the orientation change and the resource recycling, but only when non-null.
     */
    private TrafficBarView mLazyTrafficBarView;
    /**
     * 放大路口视图在SDK中
     */
    ZoomInIntersectionView mDefaultZoomInIntersectionView;
    private ZoomInIntersectionView mLazyZoomInIntersectionView;
    /**
     * 罗盘
     */
    DirectionView mDefaultDirectionHorizontalView;
    /**
     * Portrait compass; the horizontal one at the previous field is used in landscape. Both rotate
     * with the camera bearing.
     */
    DirectionView mDefaultDirectionView;
    private DirectionView mLazyDirectionView;
    /**
     * Width is set to 320dp in landscape and to wrap content in portrait; in landscape setCarLock
     * hides it while the car is locked.
     */
    RelativeLayout footerLayout;
    /**
     * 底部底部容器
     */
    LinearLayout footerLinearLayout;
    /**
     * Besides its click listener, taps on it are counted for the triple-tap debug display.
     */
    NextTurnTipView mDefaultNextTurnTipView;
    private NextTurnTipView mLazyNextTurnTipView;
    LinearLayout roadSignLayout;
    LinearLayout roadNameLayout;
    TextView nextRoadDisBelowRoadSignTV;
    /**
     * Parent into which addTMCChartLayoutToMap places the traffic bar.
     */
    RelativeLayout containerRelativeLayout;
    TextView speedCamera;
    LinearLayout monitorCamera;
    Drawable trafficOpen;
    Drawable trafficClose;
    /**
     * 放大缩小
     */
    private ZoomButtonView mDefaultZoomButtonView;
    private ZoomButtonView mLazyZoomButtonView;
    /**
     * 路况
     */
    TrafficButtonView mDefaultTrafficButtonView;
    private TrafficButtonView mLazyTrafficButtonView;
    /**
     * 显示全程
     */
    OverviewButtonView mDefaultOverviewButtonView;
    private OverviewButtonView mLazyOverviewButtonView;
    /**
     * Starts in car-up mode; setNaviMode and openNorthMode change it.
     */
    private int currentNaviMode = AMapNaviViewCore.CAR_UP_MODE;
    /**
     * When false, the one-argument and four-argument setMapLayoutParams apply only calls whose
     * bottom margin is 0.
     */
    boolean isLayOutVisible = true;
    /**
     * Toggles between route overview and locked mode and then notifies onScanViewButtonClick in
     * either case. Entering overview here uses setCarLock(false), which schedules the usual
     * relock; displayOverview does not.
     */
    private View.OnClickListener mDefaultOverviewButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isRouteOverviewNow) {
                recoverLockMode();
            } else {
                setIsRouteOverviewNow(true);
                setCarLock(false);
                uiController.b();
            }
            if (mAMapNaviViewListener != null) {
                mAMapNaviViewListener.onScanViewButtonClick();
            }
        }
    };

    /**
     * Flips the live traffic layer and the button's state together through switchTrafficStatus.
     */
    private View.OnClickListener trafficButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switchTrafficStatus();
        }
    };
    /**
     * Works through the host view's public methods and then sets the button's checked state to
     * whatever overview state results.
     */
    private View.OnClickListener mLazyOverviewButtonViewOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mAMapNaviView != null && mLazyOverviewButtonView != null) {
                if (mAMapNaviView.isRouteOverviewNow()) {
                    mAMapNaviView.recoverLockMode();
                } else {
                    mAMapNaviView.displayOverview();

                }
                mLazyOverviewButtonView.setChecked(mAMapNaviView.isRouteOverviewNow());
            }
        }
    };
    /**
     * Host view that owns this core; it supplies the context, receives naviLayout and is asked to
     * requestLayout after lock and cross changes.
     */
    private AMapNaviView mAMapNaviView;
    /**
     * Copied from the options in checkViewOptions; within this class it is only read by its
     * getter.
     */
    private boolean isAutoChangeZoom = false;
    /**
     * Copied from the options; when false, both showCross and hideCross do nothing.
     */
    private boolean isCrossDisplayShow = true;

    /**
     * Only stores the arguments and the host's context; the layout, map and handler are not
     * created until init and onCreate.
     */
    public AMapNaviViewCore(AMapNaviView mAMapNaviView, AMapNaviViewOptions aMapNaviViewOptions) {
        this.aMapNaviViewOptions = aMapNaviViewOptions;
        this.mAMapNaviView = mAMapNaviView;
        mContext = mAMapNaviView.getContext();

    }

    /**
     * Writes a static field, so the value is shared by every instance; onMapLoaded overwrites it
     * from the map height.
     */
    private void setEnlargedRoadWidthPixelWhenLandscape(int landScapeWidth) {
        ENLARGED_ROAD_WIDTH_PIXEL_WHEN_LANDSCAPE = landScapeWidth;
    }

    /**
     * Also static and shared; onMapLoaded sets it to half the map height.
     */
    private void setEnlargedRoadHeightPixelWhenPortrait(int portraitHeight) {
        ENLARGED_ROAD_HEIGHT_PIXEL_WHEN_PORTRAIT = portraitHeight;
    }

    public double getAnchorX() {
        return mAnchorX;
    }

    public double getAnchorY() {
        return mAnchorY;
    }

    /**
     * Holds the zoom last copied from the options by changeCamera.
     */
    public int getLockZoom() {
        return mLockZoom;
    }

    /**
     * Does nothing for the current value. Otherwise it writes the zoom into the options and
     * reapplies all options, and changeCamera then moves the camera. Example: from 18 to 16,
     * mLockZoom becomes 16 and the camera keeps its target and bearing.
     */
    public void setLockZoom(int zoom) {
        if (zoom != mLockZoom) {
            aMapNaviViewOptions.setZoom(zoom);
            setViewOptions(aMapNaviViewOptions);
        }
    }

    public int getLockTilt() {
        return mLockTilt;
    }

    /**
     * Same path as setLockZoom: the tilt goes into the options, and checkViewOptions ends in
     * changeCamera, which applies it.
     */
    public void setLockTilt(int tilt) {
        if (tilt != mLockTilt) {
            aMapNaviViewOptions.setTilt(tilt);
            setViewOptions(aMapNaviViewOptions);
        }
    }

    public int getNaviMode() {
        return currentNaviMode;
    }

    /**
     * Rejects values other than 0 and 1 and returns early if the mode does not change. Example:
     * setNaviMode(2) throws, and setNaviMode(0) while already in car-up mode does nothing.
     */
    public void setNaviMode(int naviMode) {
        if (naviMode != NORTH_UP_MODE && naviMode != CAR_UP_MODE) {
            throw new IllegalArgumentException("参数无效 0-CAR_UP_MODE 1-NORTH_UP_MODE");
        }
        if (naviMode == this.currentNaviMode) {
            return;
        }
        this.currentNaviMode = naviMode;
        // Each accepted mode change also locks the car, which cancels any pending relock message
        // before uiController switches the mode.
        setCarLock(true);
        if (naviMode == NORTH_UP_MODE) {
            openNorthUpMode();
        } else if (naviMode == CAR_UP_MODE) {
            openCarUpMode();
        }
    }

    public boolean isAutoChangeZoom() {
        return isAutoChangeZoom;
    }

    public AMapNaviViewOptions getViewOptions() {
        return aMapNaviViewOptions;
    }

    /**
     * The new options are applied at once. onCreate calls checkViewOptions again, so options
     * stored before the map and views exist take full effect then.
     */
    public void setViewOptions(AMapNaviViewOptions aMapNaviViewOptions) {
        this.aMapNaviViewOptions = aMapNaviViewOptions;
        checkViewOptions();

    }

    public AMap getMap() {
        return aMap;
    }

    /**
     * 初始化导航界面.<br>
     */
    public void init() {
        try {
            if (aMapNaviViewOptions == null) {
                aMapNaviViewOptions = new AMapNaviViewOptions();
            }

            // Same navigator instance that initListener and onDestroy later attach and detach
            // uiController from.
            aMapNavi = AMapNavi.getInstance(mContext);
            bb.a(mContext.getApplicationContext());
            // The host's context must be an Activity; this cast, and the one in isLandscape,
            // throws otherwise, and the catch below then leaves the view without its layout.
            naviLayout = bb.a((Activity) mContext, com.zalmebex.carhub.R.mipmap.btn_call_back, null);
            mAMapNaviView.addView(naviLayout);
            // The map view is looked up inside the newly added layout; onCreate later calls getMap
            // on it.
            mapView = naviLayout.findViewById(com.hy.frame.R.style.Base_Theme_AppCompat_Light_Dialog);
            ba.a(mContext);
            isLandscape = isLandscape();
            // Guarded so that a repeated init keeps the existing controller and its listener
            // registration.
            if (uiController == null) {
                uiController = new f(mContext, mapView, this);
            }
            // Must follow addView, because findView looks inside naviLayout and the host view.
            findView();
            // Created after the widgets; as a plain Handler it binds to the looper of the thread
            // calling init.
            mMapViewListenerTriggerHandler = new MapViewListenerTriggerHandler(this);
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "init()");
        }
    }

    /**
     * 判断是不是横屏
     *
     * @return
     */
    private boolean isLandscape() {
        // True if either the activity requested landscape or the current configuration is
        // landscape. Example: requested portrait while the configuration reports landscape still
        // returns true.
        return ((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || mAMapNaviView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void buildScreenInfo() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
        nWidth = localDisplayMetrics.widthPixels;
        nHeight = localDisplayMetrics.heightPixels;
    }

    /**
     * Called from onCreate after aMap exists. It routes map load, camera and touch events to this
     * class, and clicks on the listed widgets to onClick.
     */
    private void initListener() {
        try {
            aMap.setOnMapLoadedListener(this);
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapTouchListener(this);
            aMapNavi.addAMapNaviListener(uiController);
            keepOnNavigationLayout.setOnClickListener(this);
            naviSettingView.setOnClickListener(this);
            naviBackView.setOnClickListener(this);
            mDefaultNextTurnTipView.setOnClickListener(this);
            mDefaultDirectionView.setOnClickListener(this);
            mDefaultDirectionHorizontalView.setOnClickListener(this);
            curRoadNameTV.setOnClickListener(this);
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "initListener()");
        }
    }

    private void findView() {
        try {
            // The traffic bar is created in code rather than found; addTMCChartLayoutToMap
            // attaches it to the container later.
            mDefaultTrafficBarView = new TrafficBarView(mContext);
            // Unlike the other widgets, the intersection view is looked up in the host view rather
            // than in naviLayout.
            mDefaultZoomInIntersectionView = mAMapNaviView
                    .findViewById(com.hy.frame.R.style.Base_Widget_AppCompat_EditText);
            mDefaultDirectionView = naviLayout.findViewById(com.hy.frame.R.style.Platform_AppCompat);
            mDefaultDirectionHorizontalView = naviLayout
                    .findViewById(com.hy.frame.R.style.Base_V12_Widget_AppCompat_EditText);
            containerRelativeLayout = naviLayout
                    .findViewById(com.hy.frame.R.style.Base_Theme_AppCompat_Dialog);
            mDefaultDriveWayView = naviLayout
                    .findViewById(com.hy.frame.R.style.TextAppearance_StatusBar_EventContent);
            mDefaultDriveWayView.setAMapNaviView(mAMapNaviView);
            speedCamera = naviLayout.findViewById(com.hy.frame.R.style.Platform_V11_AppCompat);
            monitorCamera = naviLayout.findViewById(com.hy.frame.R.style.Platform_AppCompat_Light);
            mDefaultNextTurnTipView = naviLayout
                    .findViewById(com.hy.frame.R.style.Base_Widget_AppCompat_ProgressBar);
            nextRoadDisBelowRoadSignTV = naviLayout
                    .findViewById(com.hy.frame.R.style.Base_Widget_AppCompat_ProgressBar_Horizontal);
            nextRoadNameAtTopBarTV = naviLayout
                    .findViewById(com.hy.frame.R.style.Platform_Widget_AppCompat_Spinner);
            remainingDisAndTimeAtTopBarWhenLandscapeTV = naviLayout
                    .findViewById(com.hy.frame.R.style.Base_V12_Widget_AppCompat_AutoCompleteTextView);
            remainingDisAtBottomBarTV = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_ActionBar_TitleItem);
            remainingTimeAtBottomBarTV = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_DialogTitle_Icon);
            keepOnNavigationLayout = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text);
            showNaviInfoBottomBarLayout = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_DialogWindowTitle_AppCompat);
            dividingLineLeftOfMenu = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1);
            dividingLineRightOfBack = naviLayout
                    .findViewById(com.hy.frame.R.style.TextAppearance_StatusBar_EventContent_Title);
            naviSettingView = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2);

            naviBackView = naviLayout
                    .findViewById(com.hy.frame.R.style.TextAppearance_StatusBar_EventContent_Time);
            upLeftCornerNaviLayout = naviLayout
                    .findViewById(com.hy.frame.R.style.Base_V11_Theme_AppCompat_Light_Dialog);
            arriveEndBottomBarLayout = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem);
            footerLinearLayout = naviLayout
                    .findViewById(com.hy.frame.R.style.TextAppearance_StatusBar_EventContent_Line2);
            curRoadNameTV = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup);
            navigationGoOnTV = naviLayout
                    .findViewById(com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown);

            // 路况
            mDefaultTrafficButtonView = naviLayout
                    .findViewById(com.hy.frame.R.style.Base_Widget_AppCompat_AutoCompleteTextView);
            // Traffic and overview buttons use the dedicated listeners above instead of onClick.
            mDefaultTrafficButtonView.setOnClickListener(trafficButtonOnClickListener);
            mDefaultOverviewButtonView = naviLayout
                    .findViewById(com.hy.frame.R.style.Platform_V14_AppCompat_Light);
            mDefaultOverviewButtonView.setOnClickListener(mDefaultOverviewButtonOnClickListener);
            trafficOpen = bb.a().getDrawable(R.drawable.btn_item_hire);
                trafficClose = bb.a().getDrawable(com.hy.frame.R.drawable.btn_help);
            footerLayout = naviLayout
                    .findViewById(com.hy.frame.R.style.TextAppearance_StatusBar_EventContent_Info);
            roadSignLayout = naviLayout.findViewById(com.hy.frame.R.style.Base_V11_Theme_AppCompat_Dialog);
            roadNameLayout = naviLayout.findViewById(com.hy.frame.R.style.Platform_V11_AppCompat_Light);
            zoomAndPreviewLayout = naviLayout
                    .findViewById(com.hy.frame.R.style.Base_TextAppearance_AppCompat_Button);
            mDefaultZoomButtonView = naviLayout.findViewById(com.hy.frame.R.style.Platform_V14_AppCompat);
            // Both zoom buttons go through zoomIn and zoomOut, which unlock the car before
            // animating.
            mDefaultZoomButtonView.getZoomInBtn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    zoomIn();
                }
            });
            mDefaultZoomButtonView.getZoomOutBtn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    zoomOut();
                }
            });

        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "findView()");
        }
    }

    @SuppressWarnings({"javadoc", "deprecation"})
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            buildScreenInfo();
            isLandscape = isLandscape();
            setConfigurationChanged(isLandscape);
        } catch (Throwable e) {
            e.printStackTrace();
            bu.b(e, "AMapNaviView", "onConfigurationChanged(Configuration newConfig)");
        }
    }


    /**
     * 横竖屏切换
     *
     * @param isLandscape
     */

    private void setConfigurationChanged(boolean isLandscape) {
        // Both traffic bars get the new orientation when they exist.
        if (mLazyTrafficBarView != null) {
            mLazyTrafficBarView.onConfigurationChanged(isLandscape);

        }
        if (mDefaultTrafficBarView != null) {
            mDefaultTrafficBarView.onConfigurationChanged(isLandscape);
        }
        if (isLandscape) {
            // After arrival the landscape top bar stays hidden even when the screen rotates.
            if (!isArrivedEnd) {
                remainingDisAndTimeAtTopBarWhenLandscapeTV.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) footerLayout
                    .getLayoutParams();
            // Example: at density 2.0, 320dp gives a 640-pixel footer.
            footerParams.width = dp2px(320);
            footerLayout.setLayoutParams(footerParams);
            // Landscape map gets no bottom margin; portrait uses 40dp, which is applied only while
            // the layout is visible.
            setMapLayoutParams(0);
            // Zoom controls keep a 10dp right margin, with no bottom margin in landscape and 30dp
            // in portrait.
            setZoomLayoutParams(0, 0, 10, 0);
            mDefaultDirectionView.setVisibility(View.GONE);
            mDefaultDirectionHorizontalView.setVisibility(View.VISIBLE);
            // A visible intersection view is re-sized for the new orientation.
            if (mDefaultZoomInIntersectionView.getVisibility() == View.VISIBLE) {
                setEnlargedRoadLayout();
            }
        } else {
            remainingDisAndTimeAtTopBarWhenLandscapeTV.setVisibility(View.GONE);
            RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) footerLayout
                    .getLayoutParams();
            footerParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            footerLayout.setLayoutParams(footerParams);
            setMapLayoutParams(40);
            setZoomLayoutParams(0, 0, 10, 30);
            mDefaultDirectionView.setVisibility(View.VISIBLE);
            mDefaultDirectionHorizontalView.setVisibility(View.INVISIBLE);
            if (mDefaultZoomInIntersectionView.getVisibility() == View.VISIBLE) {
                setEnlargedRoadLayout();
            }

        }
        // Reapplies the current lock state so footer visibility matches the new orientation. When
        // unlocked this also restarts the relock delay.
        setCarLock(isCarLock);
    }

    /**
     * 根据AMapNaviViewOptions设置项来显示界面
     */
    void checkViewOptions() {
        // One try covers everything, so the first exception skips all later settings.
        try {

            // Only stored here; the map is recentred on these anchors in onMapLoaded or when
            // layout() sees a size change.
            mAnchorX = aMapNaviViewOptions.getMapCenter_X();
            mAnchorY = aMapNaviViewOptions.getMapCenter_Y();
            setLayOutVisible(aMapNaviViewOptions.isLayoutVisible());
            CAR_LOCK_DELAY_TIME = aMapNaviViewOptions.getLockMapDelayed();
            isAutoChangeZoom = aMapNaviViewOptions.isAutoChangeZoom();
            isCrossDisplayShow = aMapNaviViewOptions.isCrossDisplayShow();
            // Compass disabled hides both; otherwise the view matching the orientation is visible
            // and the other is invisible.
            if (!aMapNaviViewOptions.isCompassEnabled()) {
                mDefaultDirectionView.setVisibility(View.INVISIBLE);
                mDefaultDirectionHorizontalView.setVisibility(View.INVISIBLE);
            } else {
                if (isLandscape) {
                    mDefaultDirectionView.setVisibility(View.INVISIBLE);
                    mDefaultDirectionHorizontalView.setVisibility(View.VISIBLE);
                } else {
                    mDefaultDirectionView.setVisibility(View.VISIBLE);
                    mDefaultDirectionHorizontalView.setVisibility(View.INVISIBLE);
                }
            }
            // The traffic bar shows only if it is enabled, the navigator's engine type is 0 and
            // the car is locked; otherwise it is gone.
            if (aMapNaviViewOptions.isTrafficBarEnabled() && aMapNavi.getEngineType() == 0) {
                mDefaultTrafficBarView.setVisibility(isCarLock ? View.VISIBLE : View.GONE);
            } else {
                mDefaultTrafficBarView.setVisibility(View.GONE);
            }
            if (aMapNaviViewOptions.isTrafficLayerEnabled()) {
                mDefaultTrafficButtonView.setVisibility(View.VISIBLE);
            } else {
                mDefaultTrafficButtonView.setVisibility(View.GONE);
            }
            // Hidden when disabled. When enabled, it is forced visible only while unlocked; while
            // locked its current visibility is left for setCarLock to manage.
            if (aMapNaviViewOptions.isRouteListButtonShow() == false) {
                mDefaultOverviewButtonView.setVisibility(View.GONE);
            } else if (!isCarLock) {
                mDefaultOverviewButtonView.setVisibility(View.VISIBLE);
            }

            // aMap is used here, so this section needs onCreate to have run getMap.
            if (aMapNaviViewOptions.isNaviNight()) {
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
            } else {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
            // Remaining display options go to uiController, and navigation behaviour options go to
            // the navigator's settings below.
            uiController.e(aMapNaviViewOptions.isTrafficLine());
            uiController.a(aMapNaviViewOptions.getLeaderLineColor());
            uiController.a(aMapNaviViewOptions.isAutoDrawRoute());
            uiController.b(aMapNaviViewOptions.isLaneInfoShow());
            Bitmap startMarker = aMapNaviViewOptions.getStartMarker();
            Bitmap endMarker = aMapNaviViewOptions.getEndMarker();
            Bitmap wayMarker = aMapNaviViewOptions.getWayMarker();
            Bitmap monitorMarker = aMapNaviViewOptions.getMonitorMarker();
            Bitmap carBitmap = aMapNaviViewOptions.getCarBitmap();
            Bitmap cornerBitmap = aMapNaviViewOptions.getFourCornersBitmap();

            RouteOverlayOptions routeOverlayOptions = aMapNaviViewOptions.getRouteOverlayOptions();
            uiController.a(startMarker);
            uiController.b(endMarker);
            uiController.c(wayMarker);
            uiController.d(monitorMarker);
            uiController.d(aMapNaviViewOptions.isMonitorCameraEnabled());
            uiController.e(carBitmap);
            uiController.f(cornerBitmap);
            uiController.a(routeOverlayOptions);
            aMapNavi.getNaviSetting().setScreenAlwaysBright(aMapNaviViewOptions.isScreenAlwaysBright());
            aMapNavi.getNaviSetting().setTrafficInfoUpdateEnabled(aMapNaviViewOptions.isTrafficInfoUpdateEnabled());
            aMapNavi.getNaviSetting().setCameraInfoUpdateEnabled(aMapNaviViewOptions.isCameraInfoUpdateEnabled());
            aMapNavi.getNaviSetting().setMonitorCameraEnabled(aMapNaviViewOptions.isMonitorCameraEnabled());
            aMapNavi.setReCalculateRouteForYaw(aMapNaviViewOptions.isReCalculateRouteForYaw());
            aMapNavi.setReCalculateRouteForTrafficJam(aMapNaviViewOptions.isReCalculateRouteForTrafficJam());

            if (aMapNaviViewOptions.isSettingMenuEnabled()) {
                dividingLineLeftOfMenu.setVisibility(View.VISIBLE);
                naviSettingView.setVisibility(View.VISIBLE);
            } else {
                dividingLineLeftOfMenu.setVisibility(View.GONE);
                naviSettingView.setVisibility(View.GONE);
            }
            // Applies the options' zoom and tilt to the camera while keeping its current target
            // and bearing.
            changeCamera();
            // Topics 0 to 3 each pick backgrounds, icons and text colours, and pass a colour pair
            // to uiController; topic 3 uses black top-bar text. Any other value leaves the current
            // look unchanged.
            switch (aMapNaviViewOptions.getNaviViewTopic()) {
                case 0:
                    nextRoadNameAtTopBarTV.setBackgroundDrawable(bb.a().getDrawable(R.drawable.car_select_selector));
                    remainingDisAndTimeAtTopBarWhenLandscapeTV.setBackgroundDrawable(bb.a()
                            .getDrawable(R.drawable.car_select_selector));
                    upLeftCornerNaviLayout.setBackgroundDrawable(bb.a().getDrawable(R.drawable.btn_order_grab_selector));
                    nextRoadDisBelowRoadSignTV.setTextColor(0xffffffff);// 下一个目标距离
                    nextRoadNameAtTopBarTV.setTextColor(0xffffffff);// 下一个的名字
                    remainingDisAndTimeAtTopBarWhenLandscapeTV.setTextColor(0xffffffff);

                    Drawable drawable = bb.a().getDrawable(R.drawable.btn_white_selector);
                    footerLinearLayout.setBackgroundDrawable(drawable);
                    Drawable divdingDrawable = bb.a().getDrawable(R.drawable.dialog_black_out_top);
                    dividingLineLeftOfMenu.setBackgroundDrawable(divdingDrawable);
                    dividingLineRightOfBack.setBackgroundDrawable(divdingDrawable);
                    naviBackView.setImageDrawable(bb.a().getDrawable(R.drawable.shape_black_broder_right));
                    naviSettingView.setImageDrawable(bb.a()
                            .getDrawable(com.hy.frame.R.drawable.shape_btn_transparce));

                    curRoadNameTV.setTextColor(0xffffffff);
                    navigationGoOnTV.setTextColor(0xffffffff);
                    uiController.a("#ffffff", "#ffffff");
                    break;
                case 1:
                    nextRoadNameAtTopBarTV.setBackgroundDrawable(bb.a()
                            .getDrawable(R.drawable.car_select_setate_selector));
                    remainingDisAndTimeAtTopBarWhenLandscapeTV.setBackgroundDrawable(bb.a()
                            .getDrawable(R.drawable.car_select_setate_selector));
                    upLeftCornerNaviLayout
                            .setBackgroundDrawable(bb.a().getDrawable(R.drawable.btn_register_right_seletor));
                    nextRoadDisBelowRoadSignTV.setTextColor(0xffffffff);// 下一个目标距离
                    nextRoadNameAtTopBarTV.setTextColor(0xffffffff);// 下一个的名字
                    remainingDisAndTimeAtTopBarWhenLandscapeTV.setTextColor(0xffffffff);

                    drawable = bb.a().getDrawable(R.drawable.btn_white_yellow_selector);
                    footerLinearLayout.setBackgroundDrawable(drawable);
                    divdingDrawable = bb.a().getDrawable(R.drawable.dialog_black_out_down);
                    dividingLineLeftOfMenu.setBackgroundDrawable(divdingDrawable);
                    dividingLineRightOfBack.setBackgroundDrawable(divdingDrawable);
                    naviBackView.setImageDrawable(bb.a().getDrawable(R.drawable.shape_black_broder_left));
                    naviSettingView.setImageDrawable(bb.a().getDrawable(R.drawable.shape_btn_highlight));
                    curRoadNameTV.setTextColor(Color.parseColor("#007aff"));
                    navigationGoOnTV.setTextColor(Color.parseColor("#007aff"));
                    uiController.a("#007aff", "#28303b");
                    break;
                case 2:
                    nextRoadNameAtTopBarTV.setBackgroundDrawable(bb.a().getDrawable(
                            R.drawable.common_full_open_on_phone));
                    remainingDisAndTimeAtTopBarWhenLandscapeTV.setBackgroundDrawable(bb.a().getDrawable(
                            R.drawable.common_full_open_on_phone));
                    upLeftCornerNaviLayout.setBackgroundDrawable(bb.a().getDrawable(R.drawable.btn_submit));
                    nextRoadDisBelowRoadSignTV.setTextColor(0xffffffff);// 下一个目标距离
                    nextRoadNameAtTopBarTV.setTextColor(0xffffffff);// 下一个的名字
                    remainingDisAndTimeAtTopBarWhenLandscapeTV.setTextColor(0xffffffff);

                    drawable = bb.a().getDrawable(R.drawable.btn_white_yellow_selector);
                    footerLinearLayout.setBackgroundDrawable(drawable);
                    divdingDrawable = bb.a().getDrawable(R.drawable.dialog_black_out_down);
                    dividingLineLeftOfMenu.setBackgroundDrawable(divdingDrawable);
                    dividingLineRightOfBack.setBackgroundDrawable(divdingDrawable);
                    naviBackView.setImageDrawable(bb.a().getDrawable(R.drawable.shape_black_broder_left));
                    naviSettingView.setImageDrawable(bb.a().getDrawable(R.drawable.shape_btn_highlight));
                    curRoadNameTV.setTextColor(Color.parseColor("#ec3a8a"));
                    navigationGoOnTV.setTextColor(Color.parseColor("#ec3a8a"));
                    uiController.a("#ec3a8a", "#28303b");
                    break;
                case 3:
                    nextRoadNameAtTopBarTV.setBackgroundDrawable(bb.a().getDrawable(
                            R.drawable.common_ic_googleplayservices));
                    remainingDisAndTimeAtTopBarWhenLandscapeTV.setBackgroundDrawable(bb.a().getDrawable(
                            R.drawable.common_ic_googleplayservices));
                    upLeftCornerNaviLayout.setBackgroundDrawable(bb.a().getDrawable(R.drawable.btn_white_black_selector));
                    nextRoadDisBelowRoadSignTV.setTextColor(0xff000000);// 下一个目标距离
                    nextRoadNameAtTopBarTV.setTextColor(0xff000000);// 下一个的名字
                    remainingDisAndTimeAtTopBarWhenLandscapeTV.setTextColor(0xff000000);

                    drawable = bb.a().getDrawable(R.drawable.btn_white_yellow_selector);
                    divdingDrawable = bb.a().getDrawable(R.drawable.dialog_black_out_down);
                    dividingLineLeftOfMenu.setBackgroundDrawable(divdingDrawable);
                    dividingLineRightOfBack.setBackgroundDrawable(divdingDrawable);
                    footerLinearLayout.setBackgroundDrawable(drawable);
                    naviBackView.setImageDrawable(bb.a().getDrawable(R.drawable.shape_black_broder_left));
                    naviSettingView.setImageDrawable(bb.a().getDrawable(R.drawable.shape_btn_highlight));
                    curRoadNameTV.setTextColor(Color.parseColor("#007aff"));
                    navigationGoOnTV.setTextColor(Color.parseColor("#007aff"));
                    uiController.a("#007aff", "#28303b");
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "checkViewOptions()");
        }
    }

    /**
     * Returns 0 for 0, and the input unchanged when the context is null or conversion fails.
     * Example: 40dp at density 1.5 gives 60 pixels; the float result is truncated.
     */
    private int dp2px(int dp) {
        Context context = mContext;
        if (dp == 0) {
            return 0;
        } else if (context != null) {
            try {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                        .getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
                bu.b(e, "AMapNaviView", "dp2px(int dipValue)");
            }
        }
        return dp;
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before truncating. Example: 1000px at density 3 gives
     * 333.33 + 0.5, so 333.
     */
    private int px2dp(float px) {
        Context context = mContext;
        if (px == 0) {
            return 0;
        } else if (context == null) {
            return (int) px;
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) ((px / scale) + 0.5f);
        }

    }

    @SuppressWarnings("deprecation")
    public final void onCreate(Bundle bundle) {
        try {
            mapView.onCreate(bundle);

            aMap = mapView.getMap();
            // The map's built-in zoom controls are turned off; the layout's own zoom buttons
            // replace them.
            aMap.getUiSettings().setZoomControlsEnabled(false);
            checkViewOptions();
            initListener();
            buildScreenInfo();
            setConfigurationChanged(isLandscape);
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "onCreate(Bundle bundle)");
        }
    }

    public final void onResume() {
        try {
            mapView.onResume();
            // Screen size is re-read on resume in case the display changed while paused.
            buildScreenInfo();
        } catch (Throwable e) {
            e.printStackTrace();
            bu.b(e, "AMapNaviView", "onResume()");
        }

    }

    public final void onPause() {
        try {

            mapView.onPause();

        } catch (Throwable e) {
            e.printStackTrace();
            bu.b(e, "AMapNaviView", "onPause()");
        }

    }

    final public void onDestroy() {
        // The navigation listener is removed first, so no further route updates reach uiController
        // during teardown. Pending handler messages are cleared last, so no delayed relock runs
        // afterwards. An exception at any step skips the remaining steps.
        try {

            aMapNavi.removeAMapNaviListener(uiController);
            uiController.f();
            mapView.onDestroy();
            bb.b();
            ensureResourceRecycled();
            mAMapNaviView.removeAllViews();
            mMapViewListenerTriggerHandler.removeCallbacksAndMessages(null);
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "onDestroy()");
        }

    }

    /**
     * Hides and recycles each widget that exists, default and lazy alike; the zoom button views
     * are only hidden.
     */
    private void ensureResourceRecycled() {
        // Zoomin's
        if (mDefaultZoomInIntersectionView != null) {
            mDefaultZoomInIntersectionView.setVisibility(View.GONE);
            mDefaultZoomInIntersectionView.recycleResource();
        }
        if (mLazyZoomInIntersectionView != null) {
            mLazyZoomInIntersectionView.setVisibility(View.GONE);
            mLazyZoomInIntersectionView.recycleResource();
        }

        // diriveway's
        if (mDefaultDriveWayView != null) {
            mDefaultDriveWayView.setVisibility(View.GONE);
            mDefaultDriveWayView.recycleResource();
        }
        if (mLazyDriveWayView != null) {
            mLazyDriveWayView.setVisibility(View.GONE);
            mLazyDriveWayView.recycleResource();
        }

        // DirectionView's
        if (mDefaultDirectionHorizontalView != null) {
            mDefaultDirectionHorizontalView.setVisibility(View.GONE);
            mDefaultDirectionHorizontalView.recycleResource();
        }
        if (mDefaultDirectionView != null) {
            mDefaultDirectionView.setVisibility(View.GONE);
            mDefaultDirectionView.recycleResource();
        }
        if (mLazyDirectionView != null) {
            mLazyDirectionView.setVisibility(View.GONE);
            mLazyDirectionView.recycleResource();
        }

        // TrafficBarView's
        if (mDefaultTrafficBarView != null) {
            mDefaultTrafficBarView.setVisibility(View.GONE);
            mDefaultTrafficBarView.recycleResource();
        }
        if (mLazyTrafficBarView != null) {
            mLazyTrafficBarView.setVisibility(View.GONE);
            mLazyTrafficBarView.recycleResource();
        }

        // NextTurnTipView's
        if (mDefaultNextTurnTipView != null) {
            mDefaultNextTurnTipView.setVisibility(View.GONE);
            mDefaultNextTurnTipView.recycleResource();
        }
        if (mLazyNextTurnTipView != null) {
            mLazyNextTurnTipView.setVisibility(View.GONE);
            mLazyNextTurnTipView.recycleResource();
        }

        // TrafficButtonView's
        if (mDefaultTrafficButtonView != null) {
            mDefaultTrafficButtonView.setVisibility(View.GONE);
            mDefaultTrafficButtonView.recycleResource();
        }
        if (mLazyTrafficButtonView != null) {
            mLazyTrafficButtonView.setVisibility(View.GONE);
            mLazyTrafficButtonView.recycleResource();
        }

        // OverviewButtonView's
        if (mDefaultOverviewButtonView != null) {
            mDefaultOverviewButtonView.setVisibility(View.GONE);
            mDefaultOverviewButtonView.recycleResource();
        }
        if (mLazyOverviewButtonView != null) {
            mLazyOverviewButtonView.setVisibility(View.GONE);
            mLazyOverviewButtonView.recycleResource();
        }

        if (mDefaultZoomButtonView != null)
            mDefaultZoomButtonView.setVisibility(View.GONE);
        if (mLazyZoomButtonView != null)
            mLazyZoomButtonView.setVisibility(View.GONE);
    }

    final public void onSaveInstanceState(Bundle bundle) {
        try {
            mapView.onSaveInstanceState(bundle);
        } catch (Throwable e) {
            e.printStackTrace();
            bu.b(e, "AMapNaviView", "onSaveInstanceState(android.os.Bundle paramBundle)");
        }
    }

    /**
     * 1.地图加载完，再设置中心点。<br>
     */
    public void onMapLoaded() {
        // Reads the laid-out map size and derives the enlarged-intersection sizes from its height.
        // Example: a 1600-pixel-tall map gives 800 pixels in portrait and 1000 in landscape. With
        // anchors 0.5 and 0.7 on a 1080x1600 map, the centre point is (540, 1120). A zero size
        // skips the recentring.
        try {
            mapHeight = mapView.getHeight();
            mapWidth = mapView.getWidth();
            setEnlargedRoadHeightPixelWhenPortrait(mapHeight * 4 / 8);
            setEnlargedRoadWidthPixelWhenLandscape(mapHeight * 5 / 8);
            if (mapHeight != 0 && mapWidth != 0) {
                aMap.setPointToCenter((int) (mapWidth * mAnchorX), (int) (mapHeight * mAnchorY));
            }
            uiController.a();
            uiController.a(aMapNavi.getNaviPath());
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "onMapLoaded() ");
        } finally {
            // Posted in finally, so the loaded callback is delivered even when the steps above
            // throw.
            mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_MAP_LOADED);
        }

    }

    /**
     * Defaults until changeCamera copies the zoom and tilt from the options.
     */
    private int mLockZoom = 18;
    private int mLockTilt = 60;

    /**
     * Rebuilds the camera position from the current target and bearing, so only zoom and tilt
     * change, and moves it without animation.
     */
    private void changeCamera() {
        mLockZoom = aMapNaviViewOptions.getZoom();
        mLockTilt = aMapNaviViewOptions.getTilt();
        CameraUpdate update = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(aMap.getCameraPosition().target, mLockZoom, mLockTilt, aMap
                        .getCameraPosition().bearing));
        aMap.moveCamera(update);
    }

    /**
     * 2.移动地图过程中，触发此回调。
     */
    public void onCameraChange(CameraPosition position) {
        // Bearing exactly 0 or 360 hides both compasses. Any other bearing shows the one matching
        // the orientation, if the compass is enabled, without hiding the other.
        try {
            if (position.bearing == 0.0 || position.bearing == 360.0) {
                mDefaultDirectionView.setVisibility(View.INVISIBLE);
                mDefaultDirectionHorizontalView.setVisibility(View.INVISIBLE);
            } else {
                if (aMapNaviViewOptions.isCompassEnabled()) {
                    if (isLandscape) {
                        mDefaultDirectionHorizontalView.setVisibility(View.VISIBLE);
                    } else {
                        mDefaultDirectionView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The compass turns opposite to the map. Example: bearing 90 gives a rotation of 270.
            mDefaultDirectionView.setRotate(360 - position.bearing);
            mDefaultDirectionHorizontalView.setRotate(360 - position.bearing);
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "onCameraChange(CameraPosition arg0)");
        }
    }

    /**
     * 3.改变地图状态完成后触发.
     */
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }



    /**
     * 显示路径全览.<br>
     */
    public void displayOverview() {
        // Passes autoRestore false, so no relock is scheduled; the overview stays until
        // recoverLockMode or another call locks the car.
        setIsRouteOverviewNow(true);
        setCarLock(false, false);
        uiController.b();
    }

    /**
     * 打开正北向上模式显示.<br>
     */
    private void openNorthUpMode() {
        uiController.d();
    }

    /**
     * 切换到正北向上模式并锁车.<br>
     */
    public void openNorthMode() {
        // Unlike setNaviMode, this skips validation and the same-mode check, so it always locks
        // and calls uiController.d().
        currentNaviMode = NORTH_UP_MODE;
        setCarLock(true);
        uiController.d();
    }







    /**
     * 显示路口放大图
     */

    void showCross(AMapNaviCross aMapNaviCross) {
        // Lays out the enlarged view and the map margin before making the view visible and giving
        // it the cross image.
        if (isCrossDisplayShow) {
            setEnlargedRoadLayout();
            mAMapNaviView.requestLayout();
            isShowRoadEnlarge = true;
            mDefaultZoomInIntersectionView.setVisibility(View.VISIBLE);
            mDefaultZoomInIntersectionView.setIntersectionBitMap(aMapNaviCross);
        }
    }

    /**
     * 隐藏路口放大图
     */
    void hideCross() {
        // Resetting the layout shrinks the view to 0x0, and its bitmap is recycled after it is
        // hidden.
        if (isCrossDisplayShow) {
            isShowRoadEnlarge = false;
            restoreNormalLayout();

            mDefaultZoomInIntersectionView.setVisibility(View.INVISIBLE);
            mDefaultZoomInIntersectionView.recycleResource();

            mAMapNaviView.requestLayout();
        }
    }

    private void setEnlargedRoadLayout() {
        // In landscape the view fills the height at the stored pixel width, and the map gets a
        // left margin of the same width. Example: 1000px at density 3 becomes 333dp, then 999px
        // again, so the map starts beside the view. Portrait changes only the view's height.
        if (isLandscape) {
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
                    ENLARGED_ROAD_WIDTH_PIXEL_WHEN_LANDSCAPE, ViewGroup.LayoutParams.MATCH_PARENT);
            mDefaultZoomInIntersectionView.setLayoutParams(parm);
            setMapLayoutParams(px2dp(ENLARGED_ROAD_WIDTH_PIXEL_WHEN_LANDSCAPE), 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ENLARGED_ROAD_HEIGHT_PIXEL_WHEN_PORTRAIT);
            mDefaultZoomInIntersectionView.setLayoutParams(parm);
        }
    }

    private void restoreNormalLayout() {
        // A 0x0 size takes the view out of the layout. Landscape also clears the map margins set
        // by setEnlargedRoadLayout. setCarLock calls this on every unlock as well.
        RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(0, 0);
        mDefaultZoomInIntersectionView.setLayoutParams(parm);
        if (isLandscape) {
            setMapLayoutParams(0, 0, 0, 0);
        }
    }

    /**
     * 打开车行模式显示<br>
     */
    private void openCarUpMode() {
        uiController.e();
    }

    /**
     * 提供锁车操作的外部调用.<br>
     */
    public void recoverLockMode() {
        // Uses the one-argument form, so the lock also clears overview mode.
        setCarLock(true);
    }

    private void showDialog() {
        // Confirming stops navigation and posts MESSAGE_FINISH_PAGER, so onNaviCancel reaches the
        // listener through the handler; cancelling only closes the dialog.
        try {
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定退出导航?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            aMapNavi.stopNavi();
                            mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_FINISH_PAGER);

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            }).show();
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "showDialog()");
        }

    }

    /**
     * 4.触摸地图时解锁，并在延时后重新锁车.
     */
    public void onTouch(MotionEvent event) {
        // Hides the intersection view but leaves its bitmap and isShowRoadEnlarge as they are. The
        // lock message is removed before the delayed one is posted, so one relock is pending. When
        // the unlock message runs, setCarLock(false) restarts that delay, so each touch event
        // postpones relocking.
        try {
            if (mDefaultZoomInIntersectionView.getVisibility() == View.VISIBLE) {
                mDefaultZoomInIntersectionView.setVisibility(View.INVISIBLE);
            }
            mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_UNLOCK);
            mMapViewListenerTriggerHandler.removeMessages(MESSAGE_CAR_LOCK);
            mMapViewListenerTriggerHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, CAR_LOCK_DELAY_TIME);
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "onTouch(MotionEvent arg0)");
        }

    }

    /**
     * 锁车或解锁，解锁时会在延时后自动复位锁车.
     */
    void setCarLock(boolean isLock) {
        setCarLock(isLock, true);
    }

    /**
     * 自动复位锁机制 isLock true锁车,false解锁 autoRestore true触发机制,false不触发机制
     * 此方法不对外
     */
    void setCarLock(boolean isLock, boolean autoRestore) {
        try {
            // onLockMap fires only on an actual change and never after arrival.
            if (mAMapNaviViewListener != null && isCarLock != isLock && !isArrivedEnd) {
                mAMapNaviViewListener.onLockMap(isLock);
            }
            // Footer visibility is updated even after arrival: in landscape it is hidden while
            // locked, and in portrait it is always visible.
            if (isLandscape) {
                if (isLock) {
                    footerLayout.setVisibility(View.INVISIBLE);
                } else {
                    footerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }

            // After arrivedEnd the lock state is frozen; nothing below runs.
            if (isArrivedEnd) {
                return;
            }
            isCarLock = isLock;
            if (mAMapNaviViewListener != null) {
                if (isLock) {
                    // The listener gets mode 0 for locked and 1 for unlocked on every call that
                    // reaches here, even if the state did not change.
                    mAMapNaviViewListener.onNaviMapMode(0);
                } else {
                    mAMapNaviViewListener.onNaviMapMode(1);
                }
            }

            // Every call clears the pending relock. Locking therefore cancels it, and unlocking
            // with autoRestore posts a fresh one with the full delay.
            mMapViewListenerTriggerHandler.removeMessages(MESSAGE_CAR_LOCK);
            if (isLock) {
                setIsRouteOverviewNow(false);
            } else {
                restoreNormalLayout();
                if (autoRestore) {
                    mMapViewListenerTriggerHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, CAR_LOCK_DELAY_TIME);
                }
            }
            uiController.c(isLock);
            keepOnNavigationLayout.setVisibility(isLock ? View.GONE : View.VISIBLE);
            showNaviInfoBottomBarLayout.setVisibility(isLock ? View.VISIBLE : View.GONE);
            mDefaultZoomButtonView.setVisibility(isLock ? View.GONE : View.VISIBLE);
            // The overview button is toggled only when it is enabled in the options, matching
            // checkViewOptions.
            if (aMapNaviViewOptions.isRouteListButtonShow()) {
                mDefaultOverviewButtonView.setVisibility(isLock ? View.GONE : View.VISIBLE);
            }
            if (aMapNaviViewOptions.isTrafficBarEnabled() && aMapNavi.getEngineType() == 0) {
                mDefaultTrafficBarView.setVisibility(isLock ? View.VISIBLE : View.GONE);
            }
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "setCarLock(boolean isLock, boolean autoRestore)");
        }
        // Outside the try so the host is re-laid out even after an exception or the early return.
        mAMapNaviView.requestLayout();
    }

    /**
     * 5.点击事件
     */
    public void onClick(View v) {
        // The checks are independent ifs, so each matching branch runs. Views are identified by ID
        // for the top and bottom bars and by object for the compass and tip views.
        try {
            if (com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text == v.getId()) {
                recoverLockMode();
            }
            if (com.hy.frame.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 == v.getId()) {
                mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_NAVI_SETTING);
            }
            if (com.hy.frame.R.style.TextAppearance_StatusBar_EventContent_Time == v.getId()) {
                // The dialog appears only when a listener exists and returns false; with no
                // listener the back tap does nothing.
                if (mAMapNaviViewListener != null && !mAMapNaviViewListener.onNaviBackClick()) {
                    mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_SHOW_DIALOG);
                }
            }
            if (com.hy.frame.R.style.Base_Widget_AppCompat_ProgressBar == v.getId()) {// 点击箭行
                if (mAMapNaviViewListener != null) {
                    mAMapNaviViewListener.onNaviTurnClick();
                }
            }

            // Turns the map to north and then follows the same unlock-and-delayed-relock sequence
            // as a map touch.
            if (mDefaultDirectionView.equals(v)) {
                CameraUpdate camera = CameraUpdateFactory.changeBearing(0);
                aMap.animateCamera(camera);
                mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_UNLOCK);
                mMapViewListenerTriggerHandler.removeMessages(MESSAGE_CAR_LOCK);
                mMapViewListenerTriggerHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, CAR_LOCK_DELAY_TIME);

            }

            if (mDefaultDirectionHorizontalView.equals(v)) {
                CameraUpdate camera = CameraUpdateFactory.changeBearing(0);
                aMap.animateCamera(camera);
                mMapViewListenerTriggerHandler.sendEmptyMessage(MESSAGE_CAR_UNLOCK);
                mMapViewListenerTriggerHandler.removeMessages(MESSAGE_CAR_LOCK);
                mMapViewListenerTriggerHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, CAR_LOCK_DELAY_TIME);

            }

            if (curRoadNameTV.equals(v) && mAMapNaviViewListener != null) {
                mAMapNaviViewListener.onNextRoadClick();
            }
            // Example: taps one and two raise the count to 1 and 2; tap three makes it 3, resets
            // it to 0 and shows the debug info.
            if (mDefaultNextTurnTipView.equals(v)) {// 连续点击三次显示调试信息
                roadSignClickCount++;
                if (roadSignClickCount > 2) {
                    roadSignClickCount = 0;
                    showDebugInfo();
                }
            }
        } catch (Throwable e) {
            ba.a(e);
            bu.b(e, "AMapNaviView", "onClick(View v)");
        }
    }

    /**
     * 转换路况条的显示状态
     */
    private void switchTrafficStatus() {
        // Reads the map's current traffic state and sets the button and the layer to its opposite.
        boolean status = aMap.isTrafficEnabled();
        mDefaultTrafficButtonView.setIsTrafficOpen(!status);
        setTrafficLine(!status);
    }

    /**
     * 是否显示实时路况
     *
     * @return
     */
    public boolean isTrafficLine() {
        return aMap.isTrafficEnabled();
    }

    /**
     * 设置是否显示实时路况
     *
     * @param isTrafficLine
     */
    public void setTrafficLine(boolean isTrafficLine) {
        aMap.setTrafficEnabled(isTrafficLine);
        // Null check allows calling this before init has created uiController.
        if (uiController != null) {
            uiController.e(isTrafficLine);
        }
    }

    private void showDebugInfo() {

        if (uiController != null) {
            uiController.c();
        }

    }

    /**
     * 对导航View操作的回调监听类.
     *
     * @param aMapNaviViewListener
     */
    public void setAMapNaviViewListener(AMapNaviViewListener aMapNaviViewListener) {
        mAMapNaviViewListener = aMapNaviViewListener;
    }

    /**
     * 到达目的地后停止导航的回调. <br>
     */
    public void arrivedEnd() {
        // Setting the flag first makes later setCarLock calls stop at their arrival check, so the
        // hidden widgets are not shown again.
        isArrivedEnd = true;
        arriveEndBottomBarLayout.setVisibility(View.VISIBLE);
        keepOnNavigationLayout.setVisibility(View.GONE);
        dividingLineLeftOfMenu.setVisibility(View.GONE);
        naviSettingView.setVisibility(View.GONE);

        upLeftCornerNaviLayout.setVisibility(View.GONE);
        //隐藏导航中数据
        showNaviInfoBottomBarLayout.setVisibility(View.GONE);
        mDefaultTrafficBarView.setVisibility(View.GONE);
        mDefaultTrafficButtonView.setVisibility(View.GONE);
        nextRoadNameAtTopBarTV.setVisibility(View.GONE);
        mDefaultOverviewButtonView.setVisibility(View.GONE);
        remainingDisAndTimeAtTopBarWhenLandscapeTV.setVisibility(View.GONE);
    }

    void initLayout() {
        // Restores the in-navigation widgets to their starting visibility and then reapplies the
        // orientation layout, which ends in setCarLock(isCarLock).
        arriveEndBottomBarLayout.setVisibility(View.GONE);
        dividingLineLeftOfMenu.setVisibility(View.VISIBLE);
        naviSettingView.setVisibility(View.VISIBLE);
        upLeftCornerNaviLayout.setVisibility(View.VISIBLE);
        keepOnNavigationLayout.setVisibility(View.GONE);
        nextRoadNameAtTopBarTV.setVisibility(View.VISIBLE);
        showNaviInfoBottomBarLayout.setVisibility(View.VISIBLE);
        mDefaultTrafficButtonView.setVisibility(View.VISIBLE);
        mDefaultTrafficBarView.setVisibility(View.VISIBLE);
        mDefaultZoomButtonView.setVisibility(View.GONE);
        mDefaultOverviewButtonView.setVisibility(View.GONE);
        setConfigurationChanged(isLandscape);
    }

    public boolean isShowRoadEnlarge() {
        return isShowRoadEnlarge;
    }

    public boolean isOrientationLandscape() {
        return isLandscape;
    }

    /**
     * Holds the core through a WeakReference so that queued delayed messages do not keep a
     * discarded view alive.
     */
    static class MapViewListenerTriggerHandler extends Handler {
        private WeakReference<AMapNaviViewCore> coreRef;

        MapViewListenerTriggerHandler(AMapNaviViewCore core) {
            try {
                this.coreRef = new WeakReference<AMapNaviViewCore>(core);
            } catch (Throwable e) {
                e.printStackTrace();
                bu.b(e, "AMapNaviView", "MapViewListenerTriggerHandler()");
            }
        }

        @Override
        public void handleMessage(Message msg) {
            AMapNaviViewCore core = coreRef.get();
            // Messages that arrive after the core has been collected are dropped.
            if (core == null) {
                // the widget view has been released
                return;
            }
            try {
                // Codes not listed are ignored.
                switch (msg.what) {

                    case MESSAGE_CAR_LOCK:
                        core.setCarLock(true);
                        break;
                    case MESSAGE_CAR_UNLOCK:
                        core.setCarLock(false);
                        break;
                    case MESSAGE_NAVI_SETTING:
                        if (core.mAMapNaviViewListener != null) {
                            core.mAMapNaviViewListener.onNaviSetting();
                        }
                        break;
                    case MESSAGE_SHOW_DIALOG:
                        core.showDialog();
                        break;
                    case MESSAGE_FINISH_PAGER:
                        if (core.mAMapNaviViewListener != null) {
                            core.mAMapNaviViewListener.onNaviCancel();
                        }
                        break;

                    case MESSAGE_MAP_LOADED:
                        if (core.mAMapNaviViewListener != null) {
                            core.mAMapNaviViewListener.onNaviViewLoaded();
                        }
                        break;

                }
            } catch (Throwable e) {
                ba.a(e);
                bu.b(e, "AMapNaviView",
                        "MapViewListenerTriggerHandler.handleMessage(android.os.Message msg) ");
            }

        }
    }

    /**
     * 判断地图尺寸是否有变化，在尺寸发生变化时，中心点应该同样变化，这里重设中心点
     */
    @Override
    public void layout(boolean isExpand, int l, int t, int r, int b) {
        try {
            // Work happens only when the map's size differs from the last recorded size. It then
            // recentres on the anchor, moves the drive-way view below the top bar and repositions
            // the traffic bar using a bottom margin from ba.a(mContext, 55).
            if (ifSizeChanged()) {
                setCustomizedLockCenter();
                if (mDefaultDriveWayView != null) {
                    mDefaultDriveWayView.setDefaultTopMargin(nextRoadNameAtTopBarTV.getHeight());
                    mDefaultDriveWayView.invalidate();
                }
                if (mDefaultTrafficBarView != null) {
                    int bottomMargin = ba.a(mContext, 55);

                    mDefaultTrafficBarView.setTmcBarPosition(mAMapNaviView.getWidth(), mAMapNaviView.getHeight(),
                            nHeight, bottomMargin, isOrientationLandscape());
                    addTMCChartLayoutToMap();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            bu.b(e, "AMapNaviView", "onLayout(boolean changed, int left, int top, int right,\n"
                    + "                            int bottom)");
        }
    }

    /**
     * 如果地图mapHeight和mapWidth改变，返回true，否则返回false
     *
     * @return bool
     */
    private boolean ifSizeChanged() {
        // Compares against the size last stored by onMapLoaded or setCustomizedLockCenter. Before
        // either has stored a size, both are 0, so any laid-out map counts as changed.
        return mapHeight != mapView.getHeight() || mapWidth != mapView.getWidth();
    }

    private void setCustomizedLockCenter() {
        // Stores the new size so ifSizeChanged returns false until the map resizes again. The
        // centre uses the same anchor arithmetic as onMapLoaded.
        mapHeight = mapView.getHeight();
        mapWidth = mapView.getWidth();
        if (mapHeight != 0 && mapWidth != 0) {
            aMap.setPointToCenter((int) (mapWidth * mAnchorX), (int) (mapHeight * mAnchorY));
        }
        uiController.g();
    }

    /**
     * 将路况条添加到地图上
     */
    private void addTMCChartLayoutToMap() {
        // The bar is removed before being added again, since addView fails if the view already has
        // a parent.
        if (mDefaultTrafficBarView == null) {
            mDefaultTrafficBarView = new TrafficBarView(mContext);
        }
        containerRelativeLayout.removeView(mDefaultTrafficBarView);
        RelativeLayout.LayoutParams PathDetailLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int iconHeigth = mDefaultTrafficBarView.getDisplayingBitmap().getHeight();
        // Centres the icon vertically in the bar background, using two thirds of its height in
        // landscape; >> 1 halves the difference. Example: background 300 and icon 40 give (200 -
        // 40) / 2 = 80 in landscape and (300 - 40) / 2 = 130 in portrait, plus the background's y
        // position.
        int top = isOrientationLandscape()
                ? ((mDefaultTrafficBarView.getTmcBarBgHeight() * 2 / 3 - iconHeigth) >> 1)
                : ((mDefaultTrafficBarView.getTmcBarBgHeight() - iconHeigth) >> 1);
        top += mDefaultTrafficBarView.getTmcBarBgPosY();
        PathDetailLp.setMargins(mDefaultTrafficBarView.getTmcBarBgPosX(), top, 0, 0);
        containerRelativeLayout.addView(mDefaultTrafficBarView, PathDetailLp);
    }

    /**
     * 有layout布局时，动态设置地图的RelativeLayout.LayoutParams底部边距
     *
     * @param bottm
     */
    private void setMapLayoutParams(int bottm) {
        // Bottom margins other than 0 are ignored while the layout is hidden, so the map keeps the
        // full height. Left, top and right are reset to 0.
        if (isLayOutVisible || bottm == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, dp2px(bottm));
            mapView.setLayoutParams(layoutParams);
        }
    }

    private void setMapLayoutParams(int left, int top, int right, int bottm) {
        // Same rule as the one-argument version; calls with a 0 bottom margin, such as the
        // landscape cross layout, always apply.
        if (isLayOutVisible || bottm == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
            layoutParams.setMargins(dp2px(left), dp2px(top), dp2px(right), dp2px(bottm));
            mapView.setLayoutParams(layoutParams);
        }
    }

    private void setZoomLayoutParams(int left, int top, int right, int bottm) {

        // No visibility check: zoom margins are applied even when the layout is hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomAndPreviewLayout.getLayoutParams();
        layoutParams.setMargins(dp2px(left), dp2px(top), dp2px(right), dp2px(bottm));
        zoomAndPreviewLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置layout是否展示
     *
     * @param visible
     */
    private void setLayOutVisible(boolean visible) {
        // Hiding the layout also drops the map's bottom margin. Showing it restores 40dp in
        // portrait and 0 in landscape.
        this.isLayOutVisible = visible;
        if (!this.isLayOutVisible) {
            footerLinearLayout.setVisibility(View.INVISIBLE);
            zoomAndPreviewLayout.setVisibility(View.INVISIBLE);
            roadSignLayout.setVisibility(View.INVISIBLE);
            roadNameLayout.setVisibility(View.INVISIBLE);
            setMapLayoutParams(0);

        } else {
            footerLinearLayout.setVisibility(View.VISIBLE);
            zoomAndPreviewLayout.setVisibility(View.VISIBLE);
            roadSignLayout.setVisibility(View.VISIBLE);
            roadNameLayout.setVisibility(View.VISIBLE);
            if (!isLandscape) {
                setMapLayoutParams(40);
            } else {
                setMapLayoutParams(0);
            }
        }

    }

    private void setIsRouteOverviewNow(boolean isRouteOverviewNow) {
        // Keeps the flag and the default overview button's checked state in step.
        this.isRouteOverviewNow = isRouteOverviewNow;
        mDefaultOverviewButtonView.setChecked(isRouteOverviewNow);
    }

    @Override
    public void zoomIn() {
        // Unlocking first schedules the relock, so the map recentres on the car after
        // CAR_LOCK_DELAY_TIME.
        setCarLock(false);
        aMap.animateCamera(CameraUpdateFactory.zoomIn());
    }

    @Override
    public void zoomOut() {
        // Same unlock-then-animate sequence as zoomIn, in the other direction.
        setCarLock(false);
        aMap.animateCamera(CameraUpdateFactory.zoomOut());
    }

    /**
     * 当前是否处于全览状态.<br>
     */
    public boolean isRouteOverviewNow() {
        return isRouteOverviewNow;
    }
}
