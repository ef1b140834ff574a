/*
 * Walks the finance flows from MainActivity. Two goods are inserted into Backend, then the
 * hire-purchase list and product details are checked. After that the loan quota, the application
 * form and its result screens are followed, each reached with next from the screen that started
 * it.
 */
package com.zalmebex.carhub.ui.fragment;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.ui.user.ApplyActivity;
import com.zalmebex.carhub.ui.user.AuditSuccessActivity;
import com.zalmebex.carhub.ui.user.HirePurchase;
import com.zalmebex.carhub.ui.user.LoanActivity;
import com.zalmebex.carhub.ui.user.ProductDetailsActivity;
import com.zalmebex.carhub.ui.user.SubmitapplicationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FinanceFragmentTest extends AppTestBase {

    /**
     * Builds a goods row whose remark and content come from the title: title T gives remark
     * "T，首付三成" and content "<p>T</p>".
     */
    private static Map<String, String> goods(String type, String title) {
        return row("type", type, "title", title, "remark", title + "，首付三成", "content", "<p>" + title + "</p>",
                "coverUrl", "http://api.service.example:6202/storage/cover.png");
    }

    @Test
    public void hirePurchaseRowOpensDetailsAndLoanQuotaLeadsToAuditSuccess() {
        Backend.insert("_ec_goods", goods("rental", "轩逸经典"));
        // A sale item is inserted too, to show that the hire-purchase list filters by type.
        Backend.insert("_ec_goods", goods("sale", "二手卡罗拉"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_nvFinance).performClick();
        // Lets the finance tab's fragment attach before its buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.finance_llyHotboom).performClick();
        HirePurchase hire = next(main, HirePurchase.class);
        ListView list = hire.findViewById(R.id.ls_hirepur);
        // The list is filled from a network reply, so the test waits for a row to appear.
        await(() -> list.getChildCount() > 0);
        // Only the rental item is listed.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("轩逸经典", ((TextView) list.getChildAt(0).findViewById(R.id.hire_i_txtTitle)).getText().toString());
        list.getChildAt(0).performClick();
        ProductDetailsActivity detail = next(hire, ProductDetailsActivity.class);
        await(() -> text(detail, R.id.product_title).equals("轩逸经典"));
        assertEquals("轩逸经典，首付三成", text(detail, R.id.product_remark));
        // The content HTML is loaded into the web view as data, unchanged.
        assertEquals("<p>轩逸经典</p>", shadowOf((WebView) detail.findViewById(R.id.product_content)).getLastLoadData().data);
        int yellow = detail.getResources().getColor(R.color.btn_yellow);
        for (int[] tab : new int[][]{{R.id.product_li_2, R.id.product_li_tv2}, {R.id.product_li_3, R.id.product_li_tv3},
                {R.id.product_li_1, R.id.product_li_tv1}}) {
            detail.findViewById(tab[0]).performClick();
            assertEquals(yellow, ((TextView) detail.findViewById(tab[1])).getCurrentTextColor());
        }
        // Once tab 1 is chosen, tab 2 is no longer yellow, so only the selected label is
        // highlighted.
        assertTrue(yellow != ((TextView) detail.findViewById(R.id.product_li_tv2)).getCurrentTextColor());
        detail.findViewById(R.id.btn_buy).performClick();
        // Buying shows a dialog saying the submission succeeded and a specialist is being
        // contacted.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("提交成功，正在对接专员"));

        main.findViewById(R.id.finance_llyLoan).performClick();
        LoanActivity loan = next(main, LoanActivity.class);
        loan.findViewById(R.id.Great_v).performClick();
        // Choosing Great_v sets the quota to 8650 and reveals the apply button.
        assertEquals("￥8650", text(loan, R.id.quota));
        assertEquals(View.VISIBLE, loan.findViewById(R.id.loan_but).getVisibility());
        loan.findViewById(R.id.loan_but).performClick();
        ApplyActivity apply = next(loan, ApplyActivity.class);
        type(apply, R.id.apply_edtName, "王师傅");
        type(apply, R.id.apply_edtPhone, "13800138000");
        type(apply, R.id.apply_edtIdentity, "11010119800101123X");
        apply.findViewById(R.id.apply_btnSubmit).performClick();
        // Submitting finishes the form screen and opens the submitted-application screen.
        assertTrue(apply.isFinishing());
        SubmitapplicationActivity submit = next(apply, SubmitapplicationActivity.class);
        assertEquals(View.VISIBLE, submit.findViewById(R.id.sub_access).getVisibility());
        // The back control there leads on to AuditSuccessActivity.
        submit.findViewById(R.id.submit_back).performClick();
        next(submit, AuditSuccessActivity.class);
    }
}
