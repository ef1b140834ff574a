// Plain stand-in for AMap's navigation SDK internals (com.amap.api.col.bb): the SDK's resource holder. It gives
// the app's Resources and builds the navigation layout in code: every view that AMapNaviViewCore looks up, of the
// type it casts to, with the id it looks it up by (values of com.hy.frame.R.style.*).
package com.amap.api.col;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.hy.frame.R;

public class bb {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int DARK = 0xcc28303b;
    private static Resources resources;

    public static void a(Context context) {
        resources = context.getResources();
    }

    public static Resources a() {
        return resources;
    }

    public static void b() {
        resources = null;
    }

    /**
     * 搭建导航界面。替身在代码里搭建，不读layoutId；AMapNaviViewCore传入的root为null，自己把它加进导航View
     */
    public static View a(Activity activity, int layoutId, ViewGroup root) {
        Context c = activity;
        RelativeLayout container = new RelativeLayout(c);
        container.setId(R.style.Base_Theme_AppCompat_Dialog);

        MapView mapView = new MapView(c);
        mapView.setId(R.style.Base_Theme_AppCompat_Light_Dialog);
        container.addView(mapView, new RelativeLayout.LayoutParams(MATCH, MATCH));

        ZoomInIntersectionView cross = new ZoomInIntersectionView(c);
        cross.setId(R.style.Base_Widget_AppCompat_EditText);
        cross.setVisibility(View.GONE);
        container.addView(cross, new RelativeLayout.LayoutParams(0, 0));

        // 左上角：下一路口的转向和距离
        LinearLayout upLeft = linear(c, R.style.Base_V11_Theme_AppCompat_Light_Dialog, LinearLayout.VERTICAL);
        upLeft.setBackgroundColor(DARK);
        LinearLayout roadSign = linear(c, R.style.Base_V11_Theme_AppCompat_Dialog, LinearLayout.VERTICAL);
        roadSign.setGravity(Gravity.CENTER_HORIZONTAL);
        NextTurnTipView nextTurn = new NextTurnTipView(c);
        nextTurn.setId(R.style.Base_Widget_AppCompat_ProgressBar);
        roadSign.addView(nextTurn, new LinearLayout.LayoutParams(dp(c, 56), dp(c, 56)));
        roadSign.addView(text(c, R.style.Base_Widget_AppCompat_ProgressBar_Horizontal, "--", Color.WHITE));
        upLeft.addView(roadSign);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WRAP, WRAP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.addView(upLeft, lp);

        // 顶栏：下一道路名，横屏时下面是剩余距离和时间
        TextView nextRoadName = text(c, R.style.Platform_Widget_AppCompat_Spinner, "进入下一道路", Color.WHITE);
        nextRoadName.setBackgroundColor(DARK);
        nextRoadName.setTextSize(20);
        lp = new RelativeLayout.LayoutParams(MATCH, dp(c, 56));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.RIGHT_OF, upLeft.getId());
        container.addView(nextRoadName, lp);
        TextView remainingAtTop = text(c, R.style.Base_V12_Widget_AppCompat_AutoCompleteTextView, "", Color.WHITE);
        remainingAtTop.setBackgroundColor(DARK);
        remainingAtTop.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(MATCH, WRAP);
        lp.addRule(RelativeLayout.BELOW, nextRoadName.getId());
        lp.addRule(RelativeLayout.RIGHT_OF, upLeft.getId());
        container.addView(remainingAtTop, lp);

        // 车道
        DriveWayView driveWay = new DriveWayView(c);
        driveWay.setId(R.style.TextAppearance_StatusBar_EventContent);
        lp = new RelativeLayout.LayoutParams(WRAP, WRAP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(driveWay, lp);

        // 罗盘：竖屏在左上角路牌下，横屏在右上
        DirectionView direction = new DirectionView(c);
        direction.setId(R.style.Platform_AppCompat);
        lp = new RelativeLayout.LayoutParams(dp(c, 36), dp(c, 36));
        lp.addRule(RelativeLayout.BELOW, upLeft.getId());
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(dp(c, 10), dp(c, 10), 0, 0);
        container.addView(direction, lp);
        DirectionView directionHorizontal = new DirectionView(c);
        directionHorizontal.setId(R.style.Base_V12_Widget_AppCompat_EditText);
        directionHorizontal.setVisibility(View.INVISIBLE);
        lp = new RelativeLayout.LayoutParams(dp(c, 36), dp(c, 36));
        lp.addRule(RelativeLayout.BELOW, remainingAtTop.getId());
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, dp(c, 10), dp(c, 10), 0);
        container.addView(directionHorizontal, lp);

        // 电子眼
        TextView speedCamera = text(c, R.style.Platform_V11_AppCompat, "", Color.WHITE);
        speedCamera.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(WRAP, WRAP);
        lp.addRule(RelativeLayout.BELOW, direction.getId());
        container.addView(speedCamera, lp);
        LinearLayout monitorCamera = linear(c, R.style.Platform_AppCompat_Light, LinearLayout.VERTICAL);
        monitorCamera.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(WRAP, WRAP);
        lp.addRule(RelativeLayout.BELOW, speedCamera.getId());
        container.addView(monitorCamera, lp);

        // 底栏：退出 | 剩余距离和时间 / 继续导航 / 到达 | 设置
        RelativeLayout footer = new RelativeLayout(c);
        footer.setId(R.style.TextAppearance_StatusBar_EventContent_Info);
        LinearLayout footerLine = linear(c, R.style.TextAppearance_StatusBar_EventContent_Line2, LinearLayout.HORIZONTAL);
        footerLine.setBackgroundColor(Color.WHITE);
        footerLine.addView(image(c, R.style.TextAppearance_StatusBar_EventContent_Time), new LinearLayout.LayoutParams(dp(c, 48), MATCH));
        footerLine.addView(image(c, R.style.TextAppearance_StatusBar_EventContent_Title), new LinearLayout.LayoutParams(dp(c, 1), MATCH));
        FrameLayout middle = new FrameLayout(c);
        footerLine.addView(middle, new LinearLayout.LayoutParams(0, MATCH, 1));
        FrameLayout naviInfo = frame(c, R.style.RtlOverlay_DialogWindowTitle_AppCompat);
        LinearLayout naviInfoLine = linear(c, View.NO_ID, LinearLayout.HORIZONTAL);
        naviInfoLine.setGravity(Gravity.CENTER);
        naviInfoLine.addView(text(c, R.style.RtlOverlay_Widget_AppCompat_ActionBar_TitleItem, "剩余--公里", Color.BLACK));
        naviInfoLine.addView(text(c, R.style.RtlOverlay_Widget_AppCompat_DialogTitle_Icon, "约--分钟", Color.BLACK));
        naviInfo.addView(naviInfoLine, new FrameLayout.LayoutParams(MATCH, MATCH));
        middle.addView(naviInfo);
        FrameLayout keepOnNavigation = frame(c, R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text);
        keepOnNavigation.setVisibility(View.GONE);
        keepOnNavigation.addView(text(c, R.style.RtlOverlay_Widget_AppCompat_Search_DropDown, "继续导航", Color.BLACK),
                new FrameLayout.LayoutParams(MATCH, MATCH));
        middle.addView(keepOnNavigation);
        FrameLayout arriveEnd = frame(c, R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem);
        arriveEnd.setVisibility(View.GONE);
        arriveEnd.addView(text(c, View.NO_ID, "已到达目的地", Color.BLACK), new FrameLayout.LayoutParams(MATCH, MATCH));
        middle.addView(arriveEnd);
        footerLine.addView(image(c, R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1), new LinearLayout.LayoutParams(dp(c, 1), MATCH));
        footerLine.addView(image(c, R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2), new LinearLayout.LayoutParams(dp(c, 48), MATCH));
        footer.addView(footerLine, new RelativeLayout.LayoutParams(MATCH, dp(c, 48)));
        lp = new RelativeLayout.LayoutParams(WRAP, WRAP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(footer, lp);

        // 当前道路名，在底栏上方
        LinearLayout roadName = linear(c, R.style.Platform_V11_AppCompat_Light, LinearLayout.HORIZONTAL);
        roadName.setBackgroundColor(DARK);
        roadName.addView(text(c, R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup, "当前道路", Color.WHITE));
        lp = new RelativeLayout.LayoutParams(WRAP, WRAP);
        lp.addRule(RelativeLayout.ABOVE, footer.getId());
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(roadName, lp);

        // 右下：路况、全览、缩放
        LinearLayout zoomAndPreview = linear(c, R.style.Base_TextAppearance_AppCompat_Button, LinearLayout.VERTICAL);
        TrafficButtonView traffic = new TrafficButtonView(c);
        traffic.setId(R.style.Base_Widget_AppCompat_AutoCompleteTextView);
        traffic.setBackgroundColor(Color.WHITE);
        zoomAndPreview.addView(traffic, new LinearLayout.LayoutParams(dp(c, 64), dp(c, 40)));
        OverviewButtonView overview = new OverviewButtonView(c);
        overview.setId(R.style.Platform_V14_AppCompat_Light);
        overview.setBackgroundColor(Color.WHITE);
        zoomAndPreview.addView(overview, new LinearLayout.LayoutParams(dp(c, 64), dp(c, 40)));
        ZoomButtonView zoom = new ZoomButtonView(c);
        zoom.setId(R.style.Platform_V14_AppCompat);
        zoom.setBackgroundColor(Color.WHITE);
        zoomAndPreview.addView(zoom, new LinearLayout.LayoutParams(dp(c, 64), WRAP));
        lp = new RelativeLayout.LayoutParams(WRAP, WRAP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ABOVE, footer.getId());
        container.addView(zoomAndPreview, lp);

        return container;
    }

    private static int dp(Context c, int dp) {
        return ba.a(c, dp);
    }

    private static LinearLayout linear(Context c, int id, int orientation) {
        LinearLayout layout = new LinearLayout(c);
        layout.setId(id);
        layout.setOrientation(orientation);
        return layout;
    }

    private static FrameLayout frame(Context c, int id) {
        FrameLayout layout = new FrameLayout(c);
        layout.setId(id);
        return layout;
    }

    private static ImageView image(Context c, int id) {
        ImageView image = new ImageView(c);
        image.setId(id);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return image;
    }

    private static TextView text(Context c, int id, String text, int color) {
        TextView view = new TextView(c);
        view.setId(id);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int padding = dp(c, 8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
