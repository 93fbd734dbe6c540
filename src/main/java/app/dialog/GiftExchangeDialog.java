/*
 * A centered dialog that reads a gift code, rejects a blank one with a tip and sends the rest
 * through its own GiftExchangePresenter. On success it shows a toast and closes. The presenter is
 * created and attached in initView and destroyed on every dismiss, whether by the left button or
 * after a successful redemption.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.widget.MyEditText;

import app.base.BaseDialog;

/**
 * 礼物码兑换: the friend enters the token of a give (the tokenCode of the shared link) and receives
 * the goods or boxes.
 */
public class GiftExchangeDialog extends BaseDialog<GiftExchangePresenter> implements GiftExchangeContract.GiftExchangeView {

    /**
     * Bound in onCreate and read only when the right button is pressed.
     */
    public MyEditText codeEdit;

    public GiftExchangeDialog(@NonNull BaseActivity activity) {
        super(activity, R.style.center_dialog);
    }

    @Override
    public void initView() {
        // The right button's handler uses presenter, so this must have run before that button is
        // tapped.
        presenter = new GiftExchangePresenter();
        // Attaching makes this dialog the target of the presenter's loading, toast and onReceived
        // calls.
        presenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_exchange);
        // The window is set to full width and wrapped height, centered, after setContentView.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        codeEdit = findViewById(R.id.et_code);
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            // trim() makes a code of only spaces count as empty, e.g. "  " becomes "" and shows
            // the tip without sending anything. It also strips spaces from the ends of a real code
            // before it is sent.
            String code = codeEdit.getTextString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.enter_gift_code));
                return;
            }
            presenter.getReceive(code);
        });
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onReceived() {
        showToast(getString(R.string.receive_success));
        // The toast comes before dismiss, because dismiss also destroys the presenter.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window closes, on every close that goes through dismiss.
        destroyPresenter();
    }
}
