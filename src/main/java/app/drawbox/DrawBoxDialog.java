/*
 * Shows one box's purchase options and starts payment for the tapped one. showDrawBox stores the
 * box id, price and option list, shows the dialog, makes one of four layouts visible by option
 * count and fills its slots through bindDrawItem. onClick maps a tap on a slot to a list position,
 * and startOrderPay builds the OrderPayActivity intent from the same stored fields. It adds the
 * user's card and the option's discount when they apply. The agreement and card ticks are kept
 * only as their icons' selected state, which onClick toggles and startOrderPay reads.
 */
package app.drawbox;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mall.ddbox.R;
import com.mall.ddbox.base.BaseActivity;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.DrawBoxItemBean;
import com.mall.ddbox.ui.order.pay.OrderPayActivity;
import com.mall.ddbox.widget.AgreementTextView;
import com.mall.ddbox.widget.RefreshView;

import java.util.List;

import app.base.BaseDialog;
import event.DrawBoxEvent;
import org.greenrobot.eventbus.EventBus;
import app.util2.DecimalUtils;
import app.util2.ImageLoader;

/**
 * Dialog offering up to four purchase options for one box. Clicking an option opens
 * OrderPayActivity with that option's item.
 */
public class DrawBoxDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Filled by showDrawBox. startOrderPay sends boxId and boxPrice exactly as given there.
     */
    public String boxId, userCardId, boxPrice;
    /**
     * Must be set by showDrawBox before getDrawItem runs. List order decides which slot shows
     * which item.
     */
    public List<DrawBoxItemBean> drawBoxItems;

    /**
     * Bound in onCreate. The agreement tick has no field of its own: agreementIcon's selected
     * state is the only record of it.
     */
    public AppCompatImageView boxImage, agreementIcon;
    /**
     * Slot view names are built from draw, the layout (1, 2, 3 or 5), the role (Name, Price,
     * Original, Discount) and the slot number within that layout. Each layout has its own set of
     * views, so filling one never touches another.
     */
    public RefreshView draw1Name1, draw1Price1;
    /**
     * There is one discount badge per slot. bindDrawItem sets its visibility on every bind, since
     * the same views serve every showDrawBox call.
     */
    public RefreshView draw1Discount1;
    public RefreshView draw2Name1, draw2Price1;
    public RefreshView draw2Discount1;
    public RefreshView draw2Name2, draw2Price2;
    /**
     * Original views exist only from the second slot of a layout on; they carry the full price
     * with a strike-through.
     */
    public RefreshView draw2Original2;
    public RefreshView draw2Discount2;
    public RefreshView draw3Name1, draw3Price1;
    public RefreshView draw3Discount1;
    public RefreshView draw3Name2, draw3Price2;
    public RefreshView draw3Original2;
    public RefreshView draw3Discount2;
    public RefreshView draw3Name3, draw3Price3;
    public RefreshView draw3Original3;
    public RefreshView draw3Discount3;
    public RefreshView draw5Name1, draw5Price1;
    public RefreshView draw5Discount1;
    public RefreshView draw5Name2, draw5Price2;
    public RefreshView draw5Original2;
    public RefreshView draw5Discount2;
    public RefreshView draw5Name3, draw5Price3;
    public RefreshView draw5Original3;
    public RefreshView draw5Discount3;
    /**
     * The fourth draw5 slot is numbered 5 in its names and ids but reads list position 3.
     */
    public RefreshView draw5Name5, draw5Price5;
    public RefreshView draw5Original5;
    public RefreshView draw5Discount5;

    /**
     * After showDrawBox exactly one of these roots is VISIBLE and the other three are GONE.
     */
    public View draw1Root, draw2Root, draw3Root, draw5Root;

    /**
     * copyLayout's visibility tells whether the current box came with a user card; startOrderPay
     * checks it instead of relying on userCardId alone.
     */
    public View copyLayout;
    /**
     * copyIcon's selected state is the user's choice to apply that card. It is kept across
     * showDrawBox calls, since nothing resets it there.
     */
    public AppCompatImageView copyIcon;

    /**
     * Uses the center_dialog style; the layout itself is set in onCreate.
     */
    public DrawBoxDialog(@NonNull BaseActivity context) {
        super(context, R.style.center_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below needs this layout to be set first.
        setContentView(R.layout.dialog_draw_box);
        // Window attributes are set after setContentView so the dialog spans the full width, sizes
        // to its content and stays centered.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A touch outside closes the dialog without starting payment.
        setCanceledOnTouchOutside(true);

        // Views are looked up once here and reused by every later showDrawBox call, which only
        // changes their text and visibility.
        boxImage = findViewById(R.id.iv_box);
        agreementIcon = findViewById(R.id.iv_agreement);
        // The agreement starts ticked. Unticking it makes startOrderPay show a tip and stop before
        // opening payment.
        agreementIcon.setSelected(true);
        agreementIcon.setOnClickListener(this);
        AgreementTextView agreementTextView = findViewById(R.id.tv_agreement);
        // The agreement text comes from the agreement1 string resource.
        agreementTextView.setBoxAgreement(getString(R.string.agreement1));

        // All four layouts are bound even though only one is shown at a time, so showDrawBox can
        // switch between them without further lookups.
        draw1Root = findViewById(R.id.draw1_root);
        draw1Name1 = findViewById(R.id.draw1_name1);
        draw1Price1 = findViewById(R.id.draw1_price1);
        draw1Discount1 = findViewById(R.id.draw1_discount1);

        draw2Root = findViewById(R.id.draw2_root);
        draw2Name1 = findViewById(R.id.draw2_name1);
        draw2Price1 = findViewById(R.id.draw2_price1);
        draw2Discount1 = findViewById(R.id.draw2_discount1);
        draw2Name2 = findViewById(R.id.draw2_name2);
        draw2Price2 = findViewById(R.id.draw2_price2);
        draw2Original2 = findViewById(R.id.draw2_original2);
        draw2Discount2 = findViewById(R.id.draw2_discount2);

        draw3Root = findViewById(R.id.draw3_root);
        draw3Name1 = findViewById(R.id.draw3_name1);
        draw3Price1 = findViewById(R.id.draw3_price1);
        draw3Discount1 = findViewById(R.id.draw3_discount1);
        draw3Name2 = findViewById(R.id.draw3_name2);
        draw3Price2 = findViewById(R.id.draw3_price2);
        draw3Original2 = findViewById(R.id.draw3_original2);
        draw3Discount2 = findViewById(R.id.draw3_discount2);
        draw3Name3 = findViewById(R.id.draw3_name3);
        draw3Price3 = findViewById(R.id.draw3_price3);
        draw3Original3 = findViewById(R.id.draw3_original3);
        draw3Discount3 = findViewById(R.id.draw3_discount3);

        draw5Root = findViewById(R.id.draw5_root);
        draw5Name1 = findViewById(R.id.draw5_name1);
        draw5Price1 = findViewById(R.id.draw5_price1);
        draw5Discount1 = findViewById(R.id.draw5_discount1);
        draw5Name2 = findViewById(R.id.draw5_name2);
        draw5Price2 = findViewById(R.id.draw5_price2);
        draw5Original2 = findViewById(R.id.draw5_original2);
        draw5Discount2 = findViewById(R.id.draw5_discount2);
        draw5Name3 = findViewById(R.id.draw5_name3);
        draw5Price3 = findViewById(R.id.draw5_price3);
        draw5Original3 = findViewById(R.id.draw5_original3);
        draw5Discount3 = findViewById(R.id.draw5_discount3);
        draw5Name5 = findViewById(R.id.draw5_name5);
        draw5Price5 = findViewById(R.id.draw5_price5);
        draw5Original5 = findViewById(R.id.draw5_original5);
        draw5Discount5 = findViewById(R.id.draw5_discount5);

        copyLayout = findViewById(R.id.ll_copy);
        copyIcon = findViewById(R.id.iv_copy);
        // Card use starts ticked. It still only applies while copyLayout is visible and a card id
        // is present.
        copyIcon.setSelected(true);
        copyIcon.setOnClickListener(this);

        // Each box view id is mapped to a list position in onClick.
        findViewById(R.id.draw1_box1).setOnClickListener(this);
        findViewById(R.id.draw2_box1).setOnClickListener(this);
        findViewById(R.id.draw2_box2).setOnClickListener(this);
        findViewById(R.id.draw3_box1).setOnClickListener(this);
        findViewById(R.id.draw3_box2).setOnClickListener(this);
        findViewById(R.id.draw3_box3).setOnClickListener(this);
        findViewById(R.id.draw5_box1).setOnClickListener(this);
        findViewById(R.id.draw5_box2).setOnClickListener(this);
        findViewById(R.id.draw5_box3).setOnClickListener(this);
        findViewById(R.id.draw5_box5).setOnClickListener(this);
    }

    /**
     * Left empty: this dialog creates no presenter and does all its setup in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so the event is posted after the window has closed.
        super.dismiss();
        // Posted on every close that goes through dismiss, including the one after payment is
        // launched and a cancel by touching outside.
        EventBus.getDefault().post(new DrawBoxEvent(0));
    }

    /**
     * A tick icon toggles its own selected state. Each box id maps to the list position its slot
     * was bound with in showDrawBox, e.g. draw3_box2 to 1 and draw5_box3 to 2.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_agreement) {
            // Toggling only changes the icon; nothing is sent until startOrderPay reads it.
            agreementIcon.setSelected(!agreementIcon.isSelected());
        } else if (i == R.id.iv_copy) {
            copyIcon.setSelected(!copyIcon.isSelected());
        } else if (i == R.id.draw1_box1) {
            // The first slot of every layout reads position 0.
            startOrderPay(0);
        } else if (i == R.id.draw2_box1) {
            startOrderPay(0);
        } else if (i == R.id.draw2_box2) {
            startOrderPay(1);
        } else if (i == R.id.draw3_box1) {
            startOrderPay(0);
        } else if (i == R.id.draw3_box2) {
            startOrderPay(1);
        } else if (i == R.id.draw3_box3) {
            startOrderPay(2);
        } else if (i == R.id.draw5_box1) {
            startOrderPay(0);
        } else if (i == R.id.draw5_box2) {
            startOrderPay(1);
        } else if (i == R.id.draw5_box3) {
            startOrderPay(2);
        } else if (i == R.id.draw5_box5) {
            // The fourth slot of the draw5 layout reads position 3, so no more than four items are
            // ever offered.
            startOrderPay(3);

        }
    }

    /**
     * Returns null for positions past the end of the list, so callers skip empty slots. A negative
     * position would throw.
     */
    private DrawBoxItemBean getDrawItem(int position) {
        // For example, with an empty list every position returns null. The draw5 layout is then
        // shown with no slot bound, and every tap stops after the agreement check.
        if (drawBoxItems.size() > position) {
            return drawBoxItems.get(position);
        }
        return null;
    }

    /**
     * Fills one option slot. originalView is null for the first slot, which has no struck-through
     * price.
     */
    private void bindDrawItem(DrawBoxItemBean itemBean, RefreshView nameView, RefreshView priceView,
                              RefreshView originalView, RefreshView discountView) {
        // The title goes straight to the name view. The price needs boxPrice, so showDrawBox
        // stores it before binding.
        nameView.setTextValue(itemBean.title);
        // The shown price is derived from boxPrice and the item's remark at scale 2, with trailing
        // zeros stripped.
        String price = DecimalUtils.stripTrailingZeros(DecimalUtils.multiplyScaleDown(boxPrice,
                String.valueOf(itemBean.remark), 2));
        // An empty or "0" discount counts as no discount. The same test is used in startOrderPay,
        // so the shown price and the sent discount agree.
        if (TextUtils.isEmpty(itemBean.discount) || TextUtils.equals(itemBean.discount, "0")) {
            // INVISIBLE keeps the badge's space so the slot does not shift. Visibility is set in
            // both branches because the views are reused across showDrawBox calls.
            discountView.setVisibility(View.INVISIBLE);
            // Without a discount the Original view still shows the full price struck through, the
            // same figure as the price view beside it.
            if (originalView != null) {
                originalView.setTextValue("¥" + price);
                originalView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // For example, a derived price of 59.70 is shown as 59.7.
            priceView.setTextValue(price);
        } else {
            discountView.setVisibility(View.VISIBLE);
            // The raw discount string fills the discount_yuan format, e.g. a discount of 5 goes in
            // as "5".
            discountView.setTextValue(String.format(getString(R.string.discount_yuan), itemBean.discount));
            if (originalView != null) {
                originalView.setTextValue("¥" + price);
                originalView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The discount is subtracted only when the price is at least as large, so the shown
            // price never drops below zero. Otherwise the full price is shown.
            if (DecimalUtils.isGreaterOrEqual(price, itemBean.discount)) {
                // For example, price 59.7 with discount 5 gives 54.70, shown as 54.7. A discount
                // of 80 fails the check, and 59.7 is shown unchanged.
                String price2 = DecimalUtils.subtractScaleDown(price, itemBean.discount, 2);
                priceView.setTextValue(DecimalUtils.stripTrailingZeros(price2));
            } else {
                priceView.setTextValue(price);
            }
        }
    }

    /**
     * Needs a non-null drawBoxBean with a non-null boxBuyList, because the list's size is read. It
     * stores what bindDrawItem and startOrderPay need before showing, then sets the card row, the
     * picture and the layout.
     */
    public void showDrawBox(String boxId, String boxImg, String boxPrice, DrawBoxBean drawBoxBean) {
        this.boxId = boxId;
        this.boxPrice = boxPrice;
        // The list is kept by reference, so a later tap reads whatever it holds at that time.
        this.drawBoxItems = drawBoxBean.boxBuyList;
        // show() must come before any view access. The views are looked up in onCreate, which runs
        // on the first show().
        show();
        if (drawBoxBean.boxUserCard != null) {
            // userCardId is not cleared when there is no card. The copyLayout visibility check in
            // startOrderPay keeps an earlier card id from being sent.
            userCardId = drawBoxBean.boxUserCard.id;
            copyLayout.setVisibility(View.VISIBLE);
        } else {
            // The card row's visibility is set in both branches because the same dialog may be
            // shown again for another box.
            copyLayout.setVisibility(View.GONE);
        }
        // home_default is both the placeholder and the error image, so a missing or failed picture
        // still shows the default.
        ImageLoader.load(boxImage, boxImg,
                R.mipmap.home_default, R.mipmap.home_default);

        // All four lookups run before the layout is chosen. With fewer items the extra ones are
        // null, and their slots are skipped below.
        DrawBoxItemBean item0 = getDrawItem(0);
        DrawBoxItemBean item1 = getDrawItem(1);
        DrawBoxItemBean item2 = getDrawItem(2);
        DrawBoxItemBean item3 = getDrawItem(3);

        // The layout is chosen by item count. Counts 1, 2 and 3 have their own layouts. Any other
        // count, including 0 or more than four, uses draw5, which binds only the first four items.
        int boxNum = drawBoxBean.boxBuyList.size();
        // For example, two items show draw2 with item0 in slot 1 and item1 in slot 2.
        if (boxNum == 1) {
            // All four roots are set every time, which hides whatever layout an earlier call left
            // visible.
            draw1Root.setVisibility(View.VISIBLE);
            draw2Root.setVisibility(View.GONE);
            draw3Root.setVisibility(View.GONE);
            draw5Root.setVisibility(View.GONE);

            if (item0 != null) {
                bindDrawItem(item0, draw1Name1, draw1Price1, null, draw1Discount1);
            }
        } else if (boxNum == 2) {
            draw1Root.setVisibility(View.GONE);
            draw2Root.setVisibility(View.VISIBLE);
            draw3Root.setVisibility(View.GONE);
            draw5Root.setVisibility(View.GONE);

            if (item0 != null) {
                bindDrawItem(item0, draw2Name1, draw2Price1, null, draw2Discount1);
            }
            if (item1 != null) {
                bindDrawItem(item1, draw2Name2, draw2Price2, draw2Original2, draw2Discount2);
            }
        } else if (boxNum == 3) {
            draw1Root.setVisibility(View.GONE);
            draw2Root.setVisibility(View.GONE);
            draw3Root.setVisibility(View.VISIBLE);
            draw5Root.setVisibility(View.GONE);

            if (item0 != null) {
                bindDrawItem(item0, draw3Name1, draw3Price1, null, draw3Discount1);
            }
            if (item1 != null) {
                bindDrawItem(item1, draw3Name2, draw3Price2, draw3Original2, draw3Discount2);
            }
            if (item2 != null) {
                bindDrawItem(item2, draw3Name3, draw3Price3, draw3Original3, draw3Discount3);
            }
        } else {
            // For example, four items fill all draw5 slots, and an empty list shows draw5 with
            // nothing bound.
            draw1Root.setVisibility(View.GONE);
            draw2Root.setVisibility(View.GONE);
            draw3Root.setVisibility(View.GONE);
            draw5Root.setVisibility(View.VISIBLE);

            if (item0 != null) {
                bindDrawItem(item0, draw5Name1, draw5Price1, null, draw5Discount1);
            }
            if (item1 != null) {
                bindDrawItem(item1, draw5Name2, draw5Price2, draw5Original2, draw5Discount2);
            }
            if (item2 != null) {
                bindDrawItem(item2, draw5Name3, draw5Price3, draw5Original3, draw5Discount3);
            }
            if (item3 != null) {
                bindDrawItem(item3, draw5Name5, draw5Price5, draw5Original5, draw5Discount5);
            }
        }
    }

    /**
     * This method is public, so it can run outside onClick too. It reads the icons and copyLayout
     * that onCreate binds, so the dialog must have been shown first.
     */
    public void startOrderPay(int position) {
        // The agreement is checked before the item lookup, so the tip appears even for an empty
        // slot.
        if (!agreementIcon.isSelected()) {
            // The dialog stays open after the tip, so the user can tick the agreement and tap
            // again.
            showToast(getString(R.string.agreement_tip2));
            return;
        }
        DrawBoxItemBean drawItemBean = getDrawItem(position);
        if (drawItemBean == null) {
            // An empty slot sends nothing and leaves the dialog open.
            return;
        }
        // These extra keys are what the payment screen receives. boxSize is the same remark that
        // was used to derive the shown price.
        Intent intent = new Intent(activity, OrderPayActivity.class);
        // boxId and boxPrice are the strings given to showDrawBox.
        intent.putExtra("boxId", boxId);
        intent.putExtra("buyId", drawItemBean.id);
        // putExtra picks its overload from remark's declared type, so the receiving screen must
        // read the extra with the matching getter.
        intent.putExtra("boxSize", drawItemBean.remark);
        intent.putExtra("boxPrice", boxPrice);
        //使用用户卡券
        if (copyLayout.getVisibility() == View.VISIBLE && copyIcon.isSelected()
                && !TextUtils.isEmpty(userCardId)) {
            // Sent only when the card row is shown, its tick is selected and a card id exists; if
            // any one of these fails, boxCard is left out.
            intent.putExtra("boxCard", userCardId);
        }
        //盲盒折扣
        if (!TextUtils.isEmpty(drawItemBean.discount) && !TextUtils.equals(drawItemBean.discount, "0")) {
            // Sent only under the same non-zero test that bindDrawItem uses to show the discount.
            intent.putExtra("boxDiscount", drawItemBean.discount);
        }
        // The payment screen is launched before dismiss, which also posts DrawBoxEvent(0).
        startActivity(intent);
        // Only this path and a touch outside end the dialog; every failed check above leaves it
        // open.
        dismiss();
    }
}
