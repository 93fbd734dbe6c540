/*
 * Fetches a product's detail by commodity and box id and reshapes it for CommodityView. Its
 * picture URLs become BannerBean items, and its detail-picture list is passed through as received.
 */
package commodity;

import android.text.TextUtils;

import app.base.BasePresenter;

import com.mall.ddbox.bean.base.BannerBean;
import com.mall.ddbox.bean.commodity.CommodityDetailBean;
import com.mall.ddbox.http.HttpManager;
import com.mall.ddbox.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CommodityPresenterImpl extends BasePresenter<CommodityContract.CommodityView> implements CommodityContract.CommodityPresenter {
    /**
     * 获取商品详情
     */
    @Override
    public void loadDetail(String commodityId, String boxId) {
        subscribeWithHandler(HttpManager.getApi().getBoxCommodityDetail(commodityId, boxId),
                new HttpSubscriber<CommodityDetailBean>() {
                    @Override
                    public void _onNext(CommodityDetailBean response) {
                        super._onNext(response);
                        // A null response leaves the view untouched.
                        if (response != null) {
                            List<BannerBean> list = new ArrayList<>();
                            if (response.commodityPic != null && response.commodityPic.size() > 0) {
                                for (String img : response.commodityPic) {
                                    // Null or empty URLs are skipped, so pictures ["a", "", "b"]
                                    // give two banner items. A null or empty picture list gives an
                                    // empty banner list, but showDetail is still called.
                                    if (!TextUtils.isEmpty(img)) {
                                        BannerBean bean = new BannerBean();
                                        bean.activityImageUrl = img;
                                        list.add(bean);
                                    }
                                }
                            }
                            view.showDetail(list, response.commodityDetailPic);
                        }
                    }
                });
    }

}
