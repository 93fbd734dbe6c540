/*
 * Asks the user to confirm opening one box, optionally with a card, then passes the result on.
 * openBox stores the order and box ids and fires two card requests through BoxPresenterImpl; their
 * callbacks fill cardId and selectedCardId and decide whether the card row is shown. The confirm
 * button sends one of two open requests depending on whether orderId is empty. showOpenResult
 * hands the first commodity to OpenBoxSuccessDialog, posts an OpenBoxEvent and dismisses.
 */
package app.openbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.base.BaseDialog;
import app.util2.ImageLoader;
import org.greenrobot.eventbus.EventBus;
import event.OpenBoxEvent;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.me.CardBoxBean;

import java.util.List;

public class OpenBoxDialog extends BaseDialog<BoxPresenterImpl> implements OpenBoxContract.BoxView, View.OnClickListener {

    /**
     * Set by showCardId from the card info response, or to "" when that bean is null; this is the
     * id OpenBoxSuccessDialog receives, not selectedCardId.
     */
    public String cardId;
    public String boxId;
    public String orderId;
    public AppCompatImageView boxImage;
    public View lineView;
    public View useCardView;
    public View cardCheckBox;
    /**
     * Card id from the detail response; it is sent to the server only when the card checkbox is
     * visible and selected.
     */
    public String selectedCardId;

    public OpenBoxDialog(@NonNull BaseActivity context) {
        super(context, R.style.center_dialog);
    }

    @Override
    public void initView() {
        presenter = new BoxPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void showCardBox(CardBoxBean bean, String url) {
        // show() runs first because the views below are looked up in onCreate, which Dialog runs
        // on the first show; before that they are null.
        show();
        if (bean != null && !TextUtils.isEmpty(bean.id)){
            selectedCardId = bean.id;
            lineView.setVisibility(View.VISIBLE);
            useCardView.setVisibility(View.VISIBLE);
            cardCheckBox.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.GONE);
            useCardView.setVisibility(View.GONE);
            cardCheckBox.setVisibility(View.GONE);
        }
        ImageLoader.load(boxImage, url, R.mipmap.home_default, R.mipmap.home_default);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        destroyPresenter();
    }

    @Override
    public void showCardId(CardBoxBean bean) {
        cardId = bean == null ? "" : bean.id;
    }

    public void openBox(String orderId, String boxId, String url) {
        this.orderId = orderId;
        this.boxId = boxId;
        // The two requests are independent, so cardId and selectedCardId may be filled in either
        // order.
        presenter.loadCardInfo(this.boxId);
        presenter.loadCardDetail(this.boxId, url);
        show();
    }

    @Override
    public void showOpenResult(List<CommodityBean> list) {
        if (list != null && list.size() > 0) {
            // Only the first commodity is shown; an empty or null list skips the success dialog
            // but still posts the event and dismisses.
            new OpenBoxSuccessDialog(activity).showSuccess(cardId, list.get(0));
        }
        EventBus.getDefault().post(new OpenBoxEvent(orderId, boxId, 1));
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.iv_cb) {
            cardCheckBox.setSelected(!cardCheckBox.isSelected());
        } else if (id == R.id.tv_confirm_open) {
            // Example: card row visible, checkbox selected and selectedCardId "c1" make showCard
            // true, so "c1" is sent; in any other case "" is sent.
            boolean showCard = cardCheckBox.getVisibility() == View.VISIBLE && cardCheckBox.isSelected() && !TextUtils.isEmpty(selectedCardId);
            if (TextUtils.isEmpty(orderId)){
                //首页
                presenter.getOpenBoxHome(boxId, showCard ? selectedCardId: "", String.valueOf(1));
            }else {
                presenter.getOpenBox(orderId, boxId, showCard ? selectedCardId: "", String.valueOf(1));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_single_box);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

        boxImage = findViewById(R.id.iv_box);
        lineView = findViewById(R.id.iv_line);
        useCardView = findViewById(R.id.ll_use_card);
        cardCheckBox = findViewById(R.id.iv_cb);
        // The checkbox starts unselected, so a card is applied only after an explicit tap.
        cardCheckBox.setSelected(false);
        cardCheckBox.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm_open).setOnClickListener(this);
    }
}
