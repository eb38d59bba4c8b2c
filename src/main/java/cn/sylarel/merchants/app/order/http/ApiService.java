/*
 * Declares the order module's HTTP calls as a Retrofit interface, covering buyer and seller order
 * lists, payment confirmation, refunds, logistics, evaluations, settlement and related lookups.
 * Every method targets the same relative path "m/", so the path alone does not tell the calls
 * apart, and every parameter travels in the caller's map. GET methods expand that map into the
 * query string through @QueryMap. POST methods carry @FormUrlEncoded so that @FieldMap can send
 * the map as a form body instead, because Retrofit accepts @FieldMap only on form-encoded methods.
 * Each result comes back as an rx Observable of HttpResult wrapping the declared payload type.
 */
package cn.sylarel.merchants.app.order.http;

import cn.sylarel.lib.base.model.response.BillThirdthMgrResponse;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.order.model.response.AutoDiscern;
import cn.sylarel.merchants.app.order.model.response.BuyeOrderPageData;
import cn.sylarel.merchants.app.order.model.response.CommentManagementData;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderInfo;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderResponse;
import cn.sylarel.merchants.app.order.model.response.DeliverInit;
import cn.sylarel.merchants.app.order.model.response.LogisticsCompanyList;
import cn.sylarel.merchants.app.order.model.response.LogisticsInfoResponse;
import cn.sylarel.merchants.app.order.model.response.OrderCount;
import cn.sylarel.merchants.app.order.model.response.OrderCreateBillBean;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateInit;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateResponse;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.model.response.OrderPhone;
import cn.sylarel.merchants.app.order.model.response.PaySuccessIntegralDesc;
import cn.sylarel.merchants.app.order.model.response.RefundConsultRecord;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;
import cn.sylarel.merchants.app.order.model.response.RefundInit;
import cn.sylarel.merchants.app.order.model.response.RefundLogisticsInfo;
import cn.sylarel.merchants.app.order.model.response.SaleOrderDetail;
import cn.sylarel.merchants.app.order.model.response.SalesSlipData;
import cn.sylarel.merchants.app.order.model.response.SellerEvaluateInit;
import cn.sylarel.merchants.app.order.model.response.SendOrderBean;
import cn.sylarel.merchants.app.order.model.response.SettledBean;
import cn.sylarel.merchants.app.order.model.response.SettledSumInfo;
import cn.sylarel.merchants.app.order.model.response.WarehouseListBean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface ApiService {

    /**
     * 买家订单列表
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<BuyeOrderPageData<OrderInfo>>> queryOrderList(@QueryMap Map<String,Object> map);

    /**
     * 各个状态订单数量
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<List<OrderCount>>> refreshOrderCount(@QueryMap Map<String,Object> map);

    /**
     *首次支付去确认订单页
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<ConfirmOrderResponse>> getConfirmOrderDetail(@QueryMap Map<String,Object> map);

    /**
     * 创建订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<OrderCreateBillBean>> payOrderCreateBill(@FieldMap Map<String,Object> map);

    /**
     * 支付完成返回的积分赠送信息
     * @return
     */
    @GET("m/")
    Observable<HttpResult<PaySuccessIntegralDesc>> getIntegralSuccess(@QueryMap Map<String,Object> map);

    /**
     *点击确认收货发送的验证手机号请求
     */
    @GET("m/")
    Observable<HttpResult<OrderPhone>> getVerificationPhone(@QueryMap Map<String,Object> map);

    /**
     * 确认收货
     * @param map
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> confirmOrder(@FieldMap Map<String,Object> map);

    /**
     * 点击延长收货发送短信验证码
     * @return
     */
    @GET("m/")
    Observable<HttpResult<Object>> getVerificationCode(@QueryMap Map<String,Object> map);

    /**
     * 支付成功后确认订单详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<ConfirmOrderInfo>> payConfirmOrder(@FieldMap Map<String,Object> map);

    /**
     * 延长收货时间请求
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> ensureOrder(@FieldMap Map<String,Object> map);

    /**
     * 获取订单日志详情
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<OrderDetail>> getOrderDetail(@QueryMap Map<String,Object> map);

    /**
     * 提醒发货
     * @param map
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> noticeSeller(@FieldMap Map<String,Object> map);

    /**
     * 批量取号接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<SendOrderBean>> sendOrder(@FieldMap Map<String,Object> map);

    /**
     * 将订单修改为申请退款或退货状态
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> refundOperation(@FieldMap Map<String,Object> map);

    /**
     * 手动退款
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> refundManul(@FieldMap Map<String,Object> map);

    /**
     * 卖家订单列表页查询
     * @return
     */
    @GET("m/")
    Observable<HttpResult<PageData<OrderInfo>>> omOrderList(@QueryMap Map<String,Object> map);

    /**
     * 商品管理确认订单的备货单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> sellerConfirmOrder(@FieldMap Map<String,Object> map);

    /**
     * 关键字查询订单列表
     * @return
     */
    @GET("m/")
    Observable<HttpResult<PageData<OrderInfo>>> searchOrder(@QueryMap Map<String,Object> map);

    /**
     * 卖家关闭订单
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> closeOrder(@FieldMap Map<String,Object> map);

    /**
     * 卖家给买家评价前的初始化
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<SellerEvaluateInit>> sellerInitOrderComment(@QueryMap Map<String,Object> map);

    /**
     * /卖家确认完结订单时给买家加评价
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> sellerAddOrderComment(@FieldMap Map<String,Object> map);

    /**
     * 买家提交评价
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<OrderEvaluateResponse>> submitEvalute(@FieldMap Map<String,Object> map);

    /**
     * 买卖家进入评价页面前的初始化
     * @return
     */
    @GET("m/")
    Observable<HttpResult<OrderEvaluateInit>> evaluteInit(@QueryMap Map<String,Object> map);

    /**
     *修改退款申请
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<String>> modifyRefundApply(@FieldMap Map<String,Object> map);

    /**
     * 修改订单信息, 具体可修改内容见ModifyOrderInfo
     * @param map
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> updateOrderRemark(@FieldMap Map<String,Object> map);

    /**
     * 添加退款申请
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<String>> addRefund(@FieldMap Map<String,Object> map);

    /**
     * 退款申请
     */
    @GET("m/")
    Observable<HttpResult<RefundInit>> getOrderRefundInit(@QueryMap Map<String,Object> map);

    /**
     * 交易详情-退款申请
     */
    @GET("m/")
    Observable<HttpResult<RefundInfo>> getOrderRefundInfo(@QueryMap Map<String,Object> map);

    /**
     * 补充退货物流信息
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> submitRefundLogistics(@FieldMap Map<String,Object> map);

    /**
     * 获取物流信息
     */
    @GET("m/")
    Observable<HttpResult<LogisticsInfoResponse>> getLogisticsInfo(@QueryMap Map<String,Object> map);

    /**
     * 获取退货物流信息
     */
    @GET("m/")
    Observable<HttpResult<RefundLogisticsInfo>> getRefundLogisticsInfo(@QueryMap Map<String,Object> map);

    /**
     * 获取物流公司列表
     */
    @GET("m/")
    Observable<HttpResult<LogisticsCompanyList>> getLogisticsCompanyList(@QueryMap Map<String,Object> map);

    /**
     * 维权协商记录
     */
    @GET("m/")
    Observable<HttpResult<List<RefundConsultRecord>>> getConsultRecord(@QueryMap Map<String,Object> map);

    /**
     * 获取退货商品 初始化页面
     */
    @GET("m/")
    Observable<HttpResult<DeliverInit>> getOrderDelivery(@QueryMap Map<String,Object> map);

    /**
     * 填写退货物流信息
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> orderDelivery(@FieldMap Map<String,Object> map);

    /**
     *邀请买家评价
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> replyEvaluate(@FieldMap Map<String,Object> map);

    /**
     * 收货地址对应的二级地区
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> onComebacks(@FieldMap Map<String,Object> map);

    /**
     * 调整库存
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> allocationStore(@FieldMap Map<String,Object> map);

    /**
     * 获取后退货仓库
     * @return
     */
    @GET("m/")
    Observable<HttpResult<WarehouseListBean>> getStoreList(@QueryMap Map<String,Object> map);

    /**
     * 获取验证码并调用接口
     * @return
     */
    @GET("m/")
    Observable<HttpResult<Object>> checkVerificationCode(@QueryMap Map<String,Object> map);

    /**
     * 获取订单评价管理信息
     * @return
     */
    @GET("m/")
    Observable<HttpResult<CommentManagementData>> getCommentManagement(@QueryMap Map<String,Object> map);

    /**
     * 获取卖家的商家模板
     * @return
     */
    @GET("m/")
    Observable<HttpResult<String>> getTermsTemplate(@QueryMap Map<String,Object> map);

    /**
     * 添加卖家 模板
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addOrUpdateTerms(@FieldMap Map<String,Object> map);

    /**
     * 百度AI的鉴定结果
     * @return
     */
    @GET("m/")
    Observable<HttpResult<AutoDiscern>> getAutoDiscern(@QueryMap Map<String,Object> map);
    /**
     * 卖家修改订单收货和物流数据,
     * 商家提交物流信息
     * @param map
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> getModifyOrderLogistics(@FieldMap Map<String,Object> map);

    /**
     * 获取优购 卖家销售单
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<SalesSlipData>> getBillSaleListForSeller(@QueryMap Map<String,Object> map);

    /**
     * 获取优购 买家进货单
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<SalesSlipData>> getBillSaleListForBuyer(@QueryMap Map<String,Object> map);

    /**
     * 优购交易详情
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<SaleOrderDetail>> getSaleOrderDetail(@QueryMap Map<String, Object> map);

    /**
     * 获取过往历史订单
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<PageData<OrderInfo>>> getBuyerEvaluteDetail(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteBillSale(@FieldMap Map<String, Object> map);

    /**
     * 查询买家首页当前配置信息
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<HomePageBuyerConfig>> getBuyerConfig(@QueryMap Map<String, Object> map);

    /**
     * 获取推荐商品列表
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<HomePageProductListResponse>> getBuyerRcmdProds(@QueryMap Map<String, Object> map);

    /**
     * 获取用户IM信息
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<ChatUser>> getChatUserIM(@QueryMap Map<String, Object> map);

    /**
     * 获取运费险
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<BillThirdthMgrResponse>> getBillThirdthMgr(@QueryMap Map<String, Object> map);

        /**
     * 新增/覆盖 运费险
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<WarehouseListBean>> getBillThirdthMgrAddOrModify(@FieldMap Map<String, Object> map);

   /**
     * 开启用户物流公司
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> addLogisticsCompany(@FieldMap Map<String, Object> map);

    /**
     * 关闭用户物流公司
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> deleteLogisticsCompany(@FieldMap Map<String, Object> map);

    /**
     * Sent as a url-encoded form, not a multipart request, so whatever the map holds reaches the
     * server as text built from each value's string form. A byte array or file object placed in
     * the map is therefore not transmitted as binary content. The payload is declared as Object,
     * so no model class is bound to the response data.
     */
    @FormUrlEncoded
    @POST("m/")
    Observable<HttpResult<Object>> uploadGetWaterMarkPic(@FieldMap Map<String, Object> map);

    /**
     * 我的结算和结算明细列表
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<List<SettledBean>>> getSettledList(@QueryMap Map<String, Object> map);

    /**
     * 我的结算和结算明细列表页面概览
     * @param map
     * @return
     */
    @GET("m/")
    Observable<HttpResult<SettledSumInfo>> getSettledSumInfo(@QueryMap Map<String, Object> map);
}
