/*
 * Lists the user's cars in a centered dialog, built from the raw maps passed to the constructor,
 * with the first car marked selected. The list ends with a footer that opens AddCarActivity.
 * carDatas turns the maps into CarControl rows and keeps them in datas. onItemClick later edits
 * datas so that only the tapped row is selected, then hands the same list back to the adapter. Any
 * registered click first dismisses the dialog.
 */
package com.zalmebex.carhub.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.frame.common.BaseDialog;
import com.hy.frame.view.MyListView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.adapter.CarControlAdapter;
import com.zalmebex.carhub.bean.CarControl;
import com.zalmebex.carhub.ui.user.AddCarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarControlDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private MyListView lvData;
    private CarControlAdapter adapter;
    private RelativeLayout layoutBack;

    private List<CarControl> datas;

    private ImageView footerimage;

    /**
     * Raw car records, each read by the keys identity, brand, name and remark; set only by the
     * constructor and read again on every carDatas call.
     */
    List<HashMap<String, Object>> list;

    public CarControlDialog(Context context, List<HashMap<String, Object>> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_carcontrol;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1, -2, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        TextView dialog_title_text = findViewById(R.id.dialog_title_text);
        setOnClickListener(R.id.record_imgBack);
        lvData = getView(R.id.list_lvData);
        layoutBack = getView(R.id.record_layoutback);
        dialog_title_text.setOnClickListener(this);
        layoutBack.setOnClickListener(this);
        // The footer is inflated without a parent and attached with addFooterView, so it sits
        // after the last car row; its text, image and root view all route to onViewClick.
        View footer = View.inflate(getContext(), R.layout.car_footer, null);
        TextView item_dialog_text = footer.findViewById(R.id.item_dialog_text);
        footerimage = footer.findViewById(R.id.footer_image);
        item_dialog_text.setOnClickListener(this);
        footer.setOnClickListener(this);
        footerimage.setOnClickListener(this);
        lvData.addFooterView(footer);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        // The adapter is created once; later calls rebuild the rows from list and refresh it
        // instead of replacing it.
        if (adapter == null) {
            adapter = new CarControlAdapter(getContext(), carDatas());
            lvData.setAdapter(adapter);
            lvData.setOnItemClickListener(this);
        } else {
            adapter.refresh(carDatas());
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Dismissing before the switch means every registered view closes the dialog, including
        // the title and back layout, which have no case.
        dismiss();
        Intent mIntent;
        switch (v.getId()) {
            case R.id.item_footer_rlyAddCar:
                 mIntent = new Intent(getContext(),AddCarActivity.class);
                getContext().startActivity(mIntent);
                break;
            case R.id.footer_image:
                 mIntent = new Intent(getContext(),AddCarActivity.class);
                getContext().startActivity(mIntent);
                break;
            case R.id.item_dialog_text:
                 mIntent = new Intent(getContext(),AddCarActivity.class);
                getContext().startActivity(mIntent);
        }
    }

    /**
     * Rebuilds datas from scratch, so any earlier selection is lost. For identity A, brand B, name
     * N and remark R the text is "A-B  NR"; a missing key contributes the text null.
     */
    private List<CarControl> carDatas() {
        datas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i).get("identity") + "-" + list.get(i).get("brand") +
                    "  " + list.get(i).get("name") + list.get(i).get("remark");
            if (i == 0) {
                datas.add(new CarControl(true, text, ""));
            } else {
                datas.add(new CarControl(false, text, ""));
            }
        }
        return datas;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarControl item = (CarControl) parent.getItemAtPosition(position);
        item.setIsSelect(true);
        for (int i = 0; i < datas.size(); i++) {
            // Adapter positions count header views, so they are subtracted to get the index into
            // datas; with no headers, position 2 maps to index 2.
            if (i != position - lvData.getHeaderViewsCount())
                datas.get(i).setIsSelect(false);
        }
        datas.set(position - lvData.getHeaderViewsCount(), item);
        adapter.refresh(datas);
    }
}
