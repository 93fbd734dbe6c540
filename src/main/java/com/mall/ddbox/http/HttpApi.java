/*
 * Declares the app's backend endpoints as a Retrofit service interface. Each method maps to one
 * relative path under the user, config, order, commodity or task prefixes and returns an RxJava 1
 * Observable of BaseResponse around a typed payload. Five methods use GET and the rest use POST.
 * Every argument except the single multipart file part travels as a URL query parameter, so even
 * the POSTs send no form body. Calls whose reply carries no useful data are typed with Gson's
 * JsonNull. List endpoints such as score, orders, warehouse and cards take page and size arguments
 * for paging.
 */
package com.mall.ddbox.http;

import com.google.gson.JsonNull;
import com.mall.ddbox.bean.base.BaseResponse;
import com.mall.ddbox.bean.base.CommodityBean;
import com.mall.ddbox.bean.base.DanMuBean;
import com.mall.ddbox.bean.base.PayOrderBean;
import com.mall.ddbox.bean.base.TitleBean;
import com.mall.ddbox.bean.base.UpdateAppBean;
import com.mall.ddbox.bean.box.BoxDetailBean;
import com.mall.ddbox.bean.box.DrawBoxBean;
import com.mall.ddbox.bean.box.BoxIdBean;
import com.mall.ddbox.bean.box.BoxInfoBean;
import com.mall.ddbox.bean.box.BoxShareBean;
import com.mall.ddbox.bean.box.BoxWarehouseBean;
import com.mall.ddbox.bean.commodity.CommodityDetailBean;
import com.mall.ddbox.bean.commodity.CommodityPickUpBean;
import com.mall.ddbox.bean.commodity.CommodityWarehouseBean;
import com.mall.ddbox.bean.commodity.ExchangeBaseBean;
import com.mall.ddbox.bean.commodity.ExchangeCommodityBaseBean;
import com.mall.ddbox.bean.commodity.PickUpDetailBean;
import com.mall.ddbox.bean.me.AddressBean;
import com.mall.ddbox.bean.me.BoxRecordBean;
import com.mall.ddbox.bean.me.CardBean;
import com.mall.ddbox.bean.me.CardBoxBean;
import com.mall.ddbox.bean.me.CardNumBean;
import com.mall.ddbox.bean.me.LoginUserBean;
import com.mall.ddbox.bean.me.MeStatisticsBean;
import com.mall.ddbox.bean.me.ScoreBean;
import com.mall.ddbox.bean.order.OrderBoxBean;
import com.mall.ddbox.bean.order.OrderCommodityBean;
import com.mall.ddbox.bean.pay.PayChannelBean;
import com.mall.ddbox.bean.rec.ProbabilityBean;
import com.mall.ddbox.bean.welfare.SignBaseBean;
import com.mall.ddbox.bean.welfare.WelfareConfigBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpApi {
    /**
     * 获取一键登录
     *
     * @param token 一键登录token
     */
    @POST("user/v1/automatic")
    Observable<BaseResponse<LoginUserBean>> getOneLogin(@Query("accessToken") String token);

    /**
     * 上传文件
     *
     * @param file 图片
     */
    @Multipart
    @POST("user/v1/admin/saveImage")
    Observable<BaseResponse<String>> uploadFile(@Part MultipartBody.Part file);

    /**
     * 提交修改
     *
     * @param userPic  用户头像
     * @param nickName 用户名
     */
    @POST("user/v1/update/info")
    Observable<BaseResponse<JsonNull>> updateHeadName(@Query("userPic") String userPic,
                                                       @Query("nickName") String nickName);

    /**
     * 获取验证码
     *
     * @param mobile 手机号
     */
    @POST("user/v1/register/sms")
    Observable<BaseResponse<JsonNull>> sendSms(@Query("mobile") String mobile);

    /**
     * 获取登录
     *
     * @param mobile  手机号
     * @param smsCode 验证码
     */
    @POST("user/v1/register")
    Observable<BaseResponse<LoginUserBean>> getLogin(@Query("mobile") String mobile,
                                                      @Query("smsCode") String smsCode);

    /**
     * 获取券详情
     */
    @POST("config/v1/config/box/card")
    Observable<BaseResponse<List<String>>> getCardCopy();

    /**
     * 获取爆率详情
     *
     * @param boxId 盒蛋id
     */
    @POST("config/v1/config/grade/rate")
    Observable<BaseResponse<List<ProbabilityBean>>> getBoxRate(@Query("boxId") String boxId);

    /**
     * 获取更新
     */
    @POST("user/v1/version")
    Observable<BaseResponse<UpdateAppBean>> update();

    /**
     * 获取反馈
     *
     * @param title   反馈内容
     * @param picText 图片
     * @param phone   联系方式
     */
    @POST("user/v1/question")
    Observable<BaseResponse<JsonNull>> feedback(@Query("title") String title,
                                                 @Query("picText") String picText,
                                                 @Query("phone") String phone);

    /**
     * 获取可领取盒蛋积分分配
     *
     * @param boxId  盒蛋id
     * @param cardType 券类型
     */
    @POST("order/v1/own/open/box/pop")
    Observable<BaseResponse<CardBoxBean>> getCardType(@Query("boxId") String boxId,
                                                       @Query("cardType") int cardType);

    /**
     * 获取积分详情
     *
     * @param page 第几页
     * @param size 每页条数
     */
    @POST("task/v1/user/score/detail")
    Observable<BaseResponse<List<ScoreBean>>> getScore(@Query("page") int page,
                                                        @Query("size") int size);

    /**
     * 获取购买记录
     */
    @GET("commodity/v1/user/buy/list")
    Observable<BaseResponse<List<DanMuBean>>> getBoxBuyList();

    /**
     * 获取新人专享信息
     */
    @POST("config/v1/newcomer/config")
    Observable<BaseResponse<BoxIdBean>> getNewBoxId();

    /**
     * 获取抽取新人专享信息
     */
    @POST("config/v1/buy/box")
    Observable<BaseResponse<DrawBoxBean>> getDrawBox(@Query("boxId") String boxId);

    /**
     * 获取首页的音乐
     */
    @POST("config/v1/music")
    Observable<BaseResponse<String>> getHomeMusic();

    /**
     * 获取礼盒列表
     */
    @POST("config/v1/show/box")
    Observable<BaseResponse<List<BoxInfoBean>>> getBoxList();

    /**
     * 获取礼盒分类
     */
    @GET("config/v1/recommend/category/list")
    Observable<BaseResponse<List<TitleBean>>> getBoxType();

    /**
     * 盒蛋列表
     */
    @GET("config/v1/recommend/box/list")
    Observable<BaseResponse<List<BoxInfoBean>>> getBoxList(@Query("categoryId") String categoryId);

    /**
     * 获取盲盒详情
     */
    @POST("config/v1/recommend/box/detail")
    Observable<BaseResponse<BoxDetailBean>> getBoxDetail(@Query("boxId") String boxId);

    /**
     * 获取支付方式
     */
    @POST("config/v1/buy/channel")
    Observable<BaseResponse<List<PayChannelBean>>> getPayChannel();

    /**
     * 下单
     *
     * @param boxId  盲盒id
     * @param buyId  购买id
     * @param cardId 券id
     */
    @POST("order/v1/box/create")
    Observable<BaseResponse<PayOrderBean>> createOrder(@Query("boxId") String boxId,
                                                        @Query("buyId") String buyId,
                                                        @Query("cardId") String cardId,
                                                        @Query("payWay") int payWay);

    /**
     * 盒蛋订单列表
     */
    @POST("order/v1/own/commodity/box/list")
    Observable<BaseResponse<List<OrderBoxBean>>> getBoxOrders(@Query("page") int page,
                                                               @Query("size") int size,
                                                               @Query("payStatus") String payStatus);

    /**
     * 更改盒蛋订单支付状态
     */
    @POST("order/v1/own/commodity/box/option")
    Observable<BaseResponse<JsonNull>> getBoxOption(@Query("orderId") String orderId,
                                                     @Query("payStatus") int payStatus);

    /**
     * 盒蛋配货
     */
    @POST("order/v1/own/deliver/box")
    Observable<BaseResponse<BoxShareBean>> getGiveBox(@Query("id") String id,
                                                       @Query("boxId") String boxId,
                                                       @Query("quantity") String quantity);

    /**
     * 取消配货
     */
    @POST("order/v1/own/deliver/cancel/box")
    Observable<BaseResponse<JsonNull>> getCancelBox(@Query("id") String id,
                                                     @Query("boxId") String boxId);

    /**
     * 确认开盒
     */
    @POST("order/v1/own/confirm/open/box")
    Observable<BaseResponse<List<CommodityBean>>> getOpenBox(@Query("id") String id,
                                                              @Query("boxId") String boxId,
                                                              @Query("cardId") String cardId,
                                                              @Query("quantity") String quantity);

    /**
     * 确认开首页盒
     */
    @POST("order/v1/own/home/open/box")
    Observable<BaseResponse<List<CommodityBean>>> getOpenBoxHome(@Query("boxId") String boxId,
                                                                  @Query("cardId") String cardId,
                                                                  @Query("quantity") String quantity);

    /**
     * 获取仓库盒蛋
     */
    @POST("order/v1/own/box/list")
    Observable<BaseResponse<List<BoxWarehouseBean>>> getWarehouseBox(@Query("page") int page,
                                                                      @Query("size") int size,
                                                                      @Query("boxType") int boxType);

    /**
     * 获取仓库数据
     */
    @POST("commodity/v1/own/list")
    Observable<BaseResponse<List<CommodityWarehouseBean>>> getWarehouseCommodity(@Query("page") int page,
                                                                                  @Query("size") int size,
                                                                                  @Query("statusType") String statusType);

    /**
     * 获取自提
     *
     * @param ids 商品id
     */
    @POST("commodity/v1/own/carry")
    Observable<BaseResponse<CommodityPickUpBean>> getCommodityPickUp(@Query("freight") String freight,
                                                                      @Query("addressId") String addressId,
                                                                      @Query("ids") String ids);


    /**
     * 获取自提详情
     *
     * @param addressId 地址id
     */
    @POST("order/v1/own/commodity/detail")
    Observable<BaseResponse<PickUpDetailBean>> getCommodityDetail(@Query("addressId") String addressId,
                                                                   @Query("platformOrder") String platformOrder);

    /**
     * 获取自提详情
     *
     * @param addressId 地址id
     * @param id        物品id
     */
    @POST("order/v1/own/commodity/detail")
    Observable<BaseResponse<PickUpDetailBean>> getCommodityDetail(@Query("addressId") String addressId,
                                                                   @Query("platformOrder") String platformOrder,
                                                                   @Query("id") String id);


    /**
     * 删除订单
     *
     * @param platformOrder 订单号
     */
    @POST("order/v1/own/commodity/delete")
    Observable<BaseResponse<JsonNull>> getCommodityDeleteOrder(@Query("platformOrder") String platformOrder);

    /**
     * 取消支付
     *
     * @param platformOrder 订单号
     */
    @POST("order/v1/own/commodity/cancel")
    Observable<BaseResponse<JsonNull>> getCommodityCancelPay(@Query("platformOrder") String platformOrder);

    /**
     * 确认收货
     *
     * @param platformOrder 订单号
     */
    @POST("order/v1/own/commodity/receive")
    Observable<BaseResponse<JsonNull>> getCommodityOrderReceive(@Query("platformOrder") String platformOrder,
                                                                 @Query("id") String id);

    /**
     * 取消配货
     *
     * @param ids 商品id
     */
    @POST("commodity/v1/own/cancel/deliver")
    Observable<BaseResponse<JsonNull>> getCommodityCancel(@Query("ids") String ids);

    /**
     * 商品配货
     *
     * @param ids 商品id
     */
    @POST("commodity/v1/own/deliver")
    Observable<BaseResponse<BoxShareBean>> getCommodityGive(@Query("ids") String ids);

    /**
     * 商品兑换积分
     *
     * @param ids 商品id
     */
    @POST("commodity/v1/own/exchange")
    Observable<BaseResponse<BoxShareBean>> getCommodityExchange(@Query("ids") String ids);

    /**
     * 获取商品详情
     */
    @POST("config/v1/recommend/commodity/detail")
    Observable<BaseResponse<CommodityDetailBean>> getBoxCommodityDetail(@Query("commodityId") String commodityId,
                                                                         @Query("sourceType") String sourceType);

    /**
     * 商品兑换
     */
    @POST("commodity/v1/user/exchange")
    Observable<BaseResponse<JsonNull>> getExchangeCommodity(@Query("commodityId") String commodityId,
                                                             @Query("quantity") String quantity);

    /**
     * 保存地址
     */
    @POST("commodity/v1/user/address")
    Observable<BaseResponse<Integer>> address(@Query("addressId") String addressId,
                                               @Query("receiver") String receiver,
                                               @Query("receiverPhone") String receiverPhone,
                                               @Query("receiverArea") String receiverArea,
                                               @Query("receiverAddress") String receiverAddress,
                                               @Query("defaultMark") int defaultMark);

    /**
     * 地址列表
     */
    @POST("commodity/v1/user/address/list")
    Observable<BaseResponse<List<AddressBean>>> getAddress();

    /**
     * 获取礼盒记录
     */
    @POST("order/v1/user/box/list")
    Observable<BaseResponse<List<BoxRecordBean>>> getOpenBoxRecord(@Query("page") int page,
                                                                    @Query("size") int size);

    /**
     * 获取商品列表
     */
    @GET("config/v1/exchange/commodity/list")
    Observable<BaseResponse<ExchangeCommodityBaseBean>> getExchangeCommodity(@Query("categoryId") String categoryId,
                                                                              @Query("score") String score,
                                                                              @Query("page") int page,
                                                                              @Query("size") int size);

    /**
     * 获取商品兑换类型
     */
    @GET("config/v1/exchange/category/list")
    Observable<BaseResponse<ExchangeBaseBean>> getExchangeType();

    /**
     * 获取默认地址
     */
    @POST("commodity/v1/user/address/default")
    Observable<BaseResponse<AddressBean>> getDefaultAddress();

    /**
     * 获取积分兑换商品详情
     */
    @POST("config/v1/exchange/commodity/detail")
    Observable<BaseResponse<CommodityDetailBean>> getExchangeCommodityDetail(@Query("commodityId") String commodityId);

    /**
     * 获取新人专享开盒
     */
    @POST("order/v1/own/confirm/open/one/box")
    Observable<BaseResponse<List<CommodityBean>>> getOpenBoxReset(@Query("boxId") String boxId,
                                                                   @Query("cardId") String cardId,
                                                                   @Query("orderId") String orderId,
                                                                   @Query("openId") String openId);

    /**
     * 当日签到
     */
    @POST("task/v1/user/sign")
    Observable<BaseResponse<SignBaseBean>> getSign();

    /**
     * 获取签到信息
     */
    @POST("task/v1/sign/config/list")
    Observable<BaseResponse<SignBaseBean>> getSignConfig();

    /**
     * 获取处理订单
     */
    @POST("order/v1/own/commodity/list")
    Observable<BaseResponse<List<OrderCommodityBean>>> getOrderList(@Query("page") int page,
                                                                     @Query("size") int size,
                                                                     @Query("payStatus") String payStatus);

    /**
     * 获取多种券
     */
    @POST("order/v1/user/card/list")
    Observable<BaseResponse<List<CardBean>>> getCardList(@Query("page") int page,
                                                          @Query("size") int size);

    /**
     * 按类型获取券列表
     */
    @POST("commodity/v1/home/card/list")
    Observable<BaseResponse<List<CardBean>>> getCardListType(@Query("cardType") int cardType);


    /**
     * 获取各种券的数
     */
    @POST("commodity/v1/home/card/num")
    Observable<BaseResponse<CardNumBean>> getCardNum();

    /**
     * 获取福利的数据
     */
    @POST("task/v1/user/show")
    Observable<BaseResponse<WelfareConfigBean>> getWelfareConfig();

    /**
     * 是否签到
     */
    @POST("task/v1/user/sign/flag")
    Observable<BaseResponse<Boolean>> isSign();

    /**
     * 支付订单
     */
    @POST("order/v1/commodity/pay")
    Observable<BaseResponse<PayOrderBean>> pay(@Query("platformOrder") String platformOrder,
                                                @Query("payWay") int payWay);

    /**
     * 一键领取
     */
    @POST("commodity/v1/user/receive")
    Observable<BaseResponse<JsonNull>> getReceive(@Query("tokenCode") String tokenCode);

    /**
     * 获取用户统计
     */
    @POST("commodity/v1/user/statistics")
    Observable<BaseResponse<MeStatisticsBean>> getUserStatistics();

}
