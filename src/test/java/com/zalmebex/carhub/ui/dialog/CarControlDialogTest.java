/*
 * Shows CarControlDialog over a plain activity with two car maps, and checks the row text,
 * single-choice selection and the footer row.
 */
package com.zalmebex.carhub.ui.dialog;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.user.AddCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

/** The car chooser, opened directly with the cars the server lists. */
public class CarControlDialogTest extends AppTestBase {

    private static boolean checked(ListView lv, int i) {
        // A fresh row is built from the adapter each time, so it reflects the current selection
        // rather than a recycled view.
        return ((RadioButton) lv.getAdapter().getView(i, null, lv).findViewById(R.id.carcontrol_i_rbSelect)).isChecked();
    }

    @Test
    public void listsCarsWithSingleChoiceAndFooterOpensAddCar() {
        List<HashMap<String, Object>> cars = new ArrayList<>();
        for (String[] c : new String[][]{{"C1", "大众", "帕萨特", " 川A12345"}, {"C2", "丰田", "卡罗拉", " 川B54321"}}) {
            HashMap<String, Object> car = new HashMap<>();
            car.put("identity", c[0]);
            car.put("brand", c[1]);
            car.put("name", c[2]);
            car.put("remark", c[3]);
            cars.add(car);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarControlDialog dialog = new CarControlDialog(host, cars);
        dialog.show();
        ListView lv = dialog.findViewById(R.id.list_lvData);
        // Row text is the identity, a dash, the brand, two spaces and the name, followed by the
        // remark unchanged, including its leading space.
        assertEquals("C2-丰田  卡罗拉 川B54321",
                ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.carcontrol_i_txtText)).getText().toString());
        // The first car starts selected.
        assertTrue(checked(lv, 0) && !checked(lv, 1));
        // Clicking position 1 moves the check, so only one car stays checked.
        lv.performItemClick(null, 1, 1);
        assertTrue(!checked(lv, 0) && checked(lv, 1));

        // The footer follows the two cars at position 2; clicking it closes the dialog and opens
        // AddCarActivity.
        lv.getAdapter().getView(2, null, lv).performClick(); // the footer row
        assertFalse(dialog.isShowing());
        assertEquals(AddCarActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
