/*
 * Checks that the violation screen fills its list with nine entries and binds plate, place and
 * penalty text into the first row's views. The looper is idled after setup so any posted work that
 * fills the adapter has run before the count and the first row are read.
 */
package com.zalmebex.carhub.ui.user;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ViolationActivityTest extends AppTestBase {

    @Test
    public void listsTheViolations() {
        ViolationActivity v = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        ListView list = v.findViewById(R.id.lv_violation);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("川A214578", ((TextView) row.findViewById(R.id.tv_item_violation_plate)).getText().toString());
        // The place text is asserted with its two leading spaces, so the row must keep that
        // spacing as bound.
        assertEquals("  成都高新区吉泰路", ((TextView) row.findViewById(R.id.tv_item_violation_place)).getText().toString());
        assertEquals("扣3分 罚款100元", ((TextView) row.findViewById(R.id.tv_item_violation_penalty)).getText().toString());
    }
}
