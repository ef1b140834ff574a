package ralnozo.framework.uikit.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示框：加载中、文字提示、成功提示。同一个 Context 共用一个提示框。
 */
public class Dialog {

    private static Dialog instance;

    private Context context;
    private android.app.Dialog dialog;
    private ProgressBar progress;
    private TextView text;

    private Dialog(Context context) {
        this.context = context;
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(padding / 2);
        layout.setBackground(bg);
        progress = new ProgressBar(context);
        layout.addView(progress);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);

        dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new GradientDrawable());
        }
    }

    public static Dialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new Dialog(context);
        }
        return instance;
    }

    private void show(boolean loading, String msg, int color) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(msg);
        text.setTextColor(color);
        // 加载中不可取消，文字提示点击外部或返回键关闭
        dialog.setCancelable(!loading);
        dialog.setCanceledOnTouchOutside(!loading);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void ShowLoading() {
        show(true, "加载中...", Color.WHITE);
    }

    public void Show(String msg) {
        show(false, msg, Color.WHITE);
    }

    public void ShowSuccess(String msg) {
        show(false, msg, 0xFF7ED957);
    }

    public void Close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
