/*
 * Shows a centered dialog built from one layout with a title, a highlighted content line, two
 * buttons and a divider, and uses it in two ways: as a one-button notice, or as an
 * exchange-success prompt whose buttons close or navigate away from the hosting activity. The view
 * fields are bound in onCreate. Each show method calls show() before touching them, because on
 * Android the first show() is what runs onCreate.
 */
package app.dialog2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.widget.RefreshView;

import app.base.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import event.OrderTabEvent;

public class AppTipDialog extends BaseDialog {

    /**
     * These are null until onCreate has run, so they are only safe to use after show().
     */
    public RefreshView titleView;
    public RefreshView contentView;
    public RefreshView leftButton;
    public RefreshView rightButton;
    public View dividerView;

    public AppTipDialog(@NonNull BaseActivity activity) {
        super(activity, R.style.center_dialog);
    }

    /**
     * start and end are character offsets into content, and that span is drawn in red. The right
     * button and divider are hidden, so the left button alone says "got it" and dismisses.
     */
    public void showTip(String title, String content, int start, int end) {
        show();
        // Gives the content 15dp side margins; this assumes the content view sits inside a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.leftMargin = getDimensionPixelSize(R.dimen.dimen_15dp);
        layoutParams.rightMargin = getDimensionPixelSize(R.dimen.dimen_15dp);
        contentView.setLayoutParams(layoutParams);

        titleView.setTextValue(title);
        contentView.showHighlight(start, end, getColor(R.color.color_FF0000), content);
        rightButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        leftButton.setTextValue(getString(R.string.i_got_it));
        leftButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Passes goodsName as the title and empty strings or nulls for everything else. The other
     * arguments are never read by the two branches below.
     */
    public void showResult(int orderType, String goodsName) {
        showExchangeDialog(orderType, "", goodsName, "", "", null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_tip);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, height wrapped to the content, centered on screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);
        dividerView = findViewById(R.id.v_line);
    }

    @Override
    public void initView() {

    }

    /**
     * Branches only on orderType 0 or 1. Any other value shows the dialog with whatever text the
     * layout or an earlier call left in place.
     */
    public void showExchangeDialog(int orderType, String goodsHeight, String goodsTitle, String ticketCount, String consumeTicket,
                                   View.OnClickListener restoreClickListener, View.OnClickListener consumeClickListener) {
        show();
        if (orderType == 0) {
            // Non-cancelable, so the only way out is a button, and both buttons finish the
            // activity.
            setCancelable(false);
            titleView.setTextValue(getString(R.string.exchange_suc1));
            leftButton.setTextValue(getString(R.string.cancel));
            rightButton.setTextValue(getString(R.string.to_view));
            String content = String.format(getString(R.string.exchange_suc_tip), goodsTitle);
            // The highlight span is found by searching the formatted text. For example, "Mug"
            // inside "You got Mug" gives start 8 and end 11. goodsTitle must be non-null, since
            // indexOf and length are called on it.
            int goodsNameStart = content.indexOf(goodsTitle);
            int goodsNameEnd = goodsNameStart + goodsTitle.length();
            contentView.showHighlight(goodsNameStart, goodsNameEnd, getColor(R.color.color_FF0000), content);
            leftButton.setOnClickListener(v -> activity.finish());
            rightButton.setOnClickListener(v -> {
                // The tab event is posted before finish() so that subscribers get it while this
                // screen is closing.
                EventBus.getDefault().post(new OrderTabEvent(0, 2));
                activity.finish();
            });
        } else if (orderType == 1){
            setCancelable(false);
            titleView.setTextValue(getString(R.string.exchange_suc1));
            leftButton.setTextValue(getString(R.string.cancel));
            rightButton.setTextValue(getString(R.string.to_view));
            String content = String.format(getString(R.string.exchange_suc_tip1), goodsTitle);
            int goodsNameStart = content.indexOf(goodsTitle);
            int goodsNameEnd = goodsNameStart + goodsTitle.length();
            contentView.showHighlight(goodsNameStart, goodsNameEnd, getColor(R.color.color_FF0000), content);
            // Unlike type 0, cancel here only dismisses the dialog and keeps the activity open.
            leftButton.setOnClickListener(v -> dismiss());
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the warehouse screen with page and smPage both set to 0, then closes
                    // the current activity.
                    Intent intent = new Intent(activity, WarehouseActivity.class);
                    intent.putExtra("page", 0);
                    intent.putExtra("smPage", 0);
                    startActivity(intent);
                    activity.finish();
                }
            });
        }
    }
}
