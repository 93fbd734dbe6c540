package openboxmulti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.me.CardBoxBean;
import com.mall.ddbox.dialog.open.more.OpenBoxSucDialog;
import com.mall.ddbox.widget.RefreshView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.base.BaseDialog;
import app.openbox.BoxPresenterImpl;
import app.openbox.OpenBoxContract;
import app.util2.ImageLoader;
import event.OpenBoxEvent;

/**
 * Confirms opening count boxes of one kind at once, optionally with a card; the goods won are
 * shown in OpenBoxSucDialog. The several-box twin of OpenBoxDialog: an empty orderId opens from
 * the boxes the user holds (Home, box detail), else from that warehouse row or order.
 */
public class OpenBoxMultiDialog extends BaseDialog<BoxPresenterImpl> implements OpenBoxContract.BoxView, View.OnClickListener {

    public String orderId;
    public String boxId;
    public int count;
    public String selectedCardId;
    public AppCompatImageView boxImage;
    public RefreshView titleView, describeView, priceView, sizeView;
    public View lineView;
    public View useCardView;
    public View cardCheckBox;

    public OpenBoxMultiDialog(@NonNull BaseActivity context) {
        super(context, R.style.center_dialog);
    }

    @Override
    public void initView() {
        presenter = new BoxPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_multi_box);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

        boxImage = findViewById(R.id.iv_box);
        titleView = findViewById(R.id.tv_title);
        describeView = findViewById(R.id.tv_describe);
        priceView = findViewById(R.id.tv_price);
        sizeView = findViewById(R.id.tv_size);
        lineView = findViewById(R.id.iv_line);
        useCardView = findViewById(R.id.ll_use_card);
        cardCheckBox = findViewById(R.id.iv_cb);
        cardCheckBox.setSelected(false);
        cardCheckBox.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm_open).setOnClickListener(this);
    }

    public void openBox(String orderId, String boxId, int count, String boxPic, String title, String desc, String price) {
        this.orderId = orderId;
        this.boxId = boxId;
        this.count = count;
        presenter.loadCardDetail(boxId, boxPic);
        show();
        titleView.setTextValue(title);
        describeView.setTextValue(desc);
        priceView.setTextValue("¥ " + price);
        sizeView.setTextValue("x " + count);
    }

    @Override
    public void showCardBox(CardBoxBean bean, String url) {
        show();
        boolean hasCard = bean != null && !TextUtils.isEmpty(bean.id);
        selectedCardId = hasCard ? bean.id : null;
        lineView.setVisibility(hasCard ? View.VISIBLE : View.GONE);
        useCardView.setVisibility(hasCard ? View.VISIBLE : View.GONE);
        cardCheckBox.setVisibility(hasCard ? View.VISIBLE : View.GONE);
        ImageLoader.load(boxImage, url, R.mipmap.home_default, R.mipmap.home_default);
    }

    @Override
    public void showCardId(CardBoxBean bean) {
        // The several-box result offers no re-draw, so the re-draw card is never asked for.
    }

    @Override
    public void showOpenResult(List<CommodityBean> list) {
        if (list != null && list.size() > 0) {
            new OpenBoxSucDialog(activity).showCommodities(list);
        }
        EventBus.getDefault().post(new OpenBoxEvent(orderId, boxId, count));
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
            boolean useCard = cardCheckBox.getVisibility() == View.VISIBLE && cardCheckBox.isSelected() && !TextUtils.isEmpty(selectedCardId);
            String cardId = useCard ? selectedCardId : "";
            if (TextUtils.isEmpty(orderId)) {
                presenter.getOpenBoxHome(boxId, cardId, String.valueOf(count));
            } else {
                presenter.getOpenBox(orderId, boxId, cardId, String.valueOf(count));
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        destroyPresenter();
    }
}
