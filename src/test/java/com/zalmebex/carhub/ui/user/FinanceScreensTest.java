/*
 * Feeds the apply form one bad field per row and checks each validation toast and that no screen
 * starts. Builds the hire-purchase list with no goods in Backend and waits for its no-data view,
 * then opens product details for an id that matches nothing and checks that a dialog with the load
 * error stays showing.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Error paths of the finance screens. */
public class FinanceScreensTest extends AppTestBase {

    @Test
    public void applyFormRefusesOneMistakeEach() {
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        // Each row breaks one field: a name of only a space, a ten-digit phone, a
        // sixteen-character ID number; the rows follow the form's check order.
        String[][] cases = {
                {" ", "13800138000", "11010119800101123X", "请输入姓名"},
                {"王师傅", "1380013800", "11010119800101123X", "请输入正确的手机号码"},
                {"王师傅", "13800138000", "1101011980010112", "请输入正确的身份证号码"}};
        for (String[] c : cases) {
            type(apply, R.id.apply_edtName, c[0]);
            type(apply, R.id.apply_edtPhone, c[1]);
            type(apply, R.id.apply_edtIdentity, c[2]);
            apply.findViewById(R.id.apply_btnSubmit).performClick();
            // These toasts are read without waiting, so the checks run within the click.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No row passed the checks, so nothing was started.
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void noRentalGoodsShowsNoDataAndAnUnknownGoodsShowsTheLoadError() {
        HirePurchase hire = Robolectric.buildActivity(HirePurchase.class).setup().get();
        View noData = hire.findViewById(R.id.hy_txtNoData);
        // The list loads asynchronously; once empty it shows the no-data view and hides the list.
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hire.findViewById(R.id.ls_hirepur).getVisibility());

        // This id matches no goods.
        Intent intent = new Intent().putExtra("_id", "R-none");
        Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup();
        // Polls the text of the latest dialog's window until the load error appears.
        await(() -> shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("数据加载错误"));
        // Running pending main-looper work first shows no later callback closes the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
