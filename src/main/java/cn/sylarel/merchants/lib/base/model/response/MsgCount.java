/*
 * Holds unread message counts per category, parsed by Gson, and offers two totals over different
 * subsets of them. getTotalCount adds five categories, while getSupplierMsgTotalCount adds seven
 * and logs each value first. buyerNews is only in the first sum, and market, ycbSchool and
 * antsnews are only in the second.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class MsgCount {

    @SerializedName("antsteam")
    private int antsteam;      //微蚁团队
    @SerializedName("market")
    private int market;   //市场公告
    @SerializedName("system")
    private int system; // 系统通知
    @SerializedName("buyernews")
    private int buyerNews; // 动态信息
    @SerializedName("trade")
    private int trade; // 交易消息
    @SerializedName("ycbschool")
    private int ycbSchool; // 义采宝学堂
    @SerializedName("todo")
    private int todo;
    /**
     * 推广动态
     */
    @SerializedName("antsnews")
    private int antsnews;

    public int getAntsteam() {
        return antsteam;
    }

    public void setAntsteam(int antsteam) {
        this.antsteam = antsteam;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public int getBuyerNews() {
        return buyerNews;
    }

    public void setBuyerNews(int buyerNews) {
        this.buyerNews = buyerNews;
    }

    public int getTrade() {
        return trade;
    }

    public void setTrade(int trade) {
        this.trade = trade;
    }

    public int getYcbSchool() {
        return ycbSchool;
    }

    public void setYcbSchool(int ycbSchool) {
        this.ycbSchool = ycbSchool;
    }

    public int getTodo() {
        return todo;
    }

    public void setTodo(int todo) {
        this.todo = todo;
    }

    public int getAntsnews() {
        return antsnews;
    }

    public void setAntsnews(int antsnews) {
        this.antsnews = antsnews;
    }

    // 获取采购商消息总数
    public int getTotalCount() {
        return trade + buyerNews + system + todo + antsteam;
    }

    // 获取供应商消息总数
    public int getSupplierMsgTotalCount() {
        // Logs every summed count at debug level through Logger on each call, before the total is
        // computed.
        Logger.d("微蚁团队：" + antsteam + ", 交易消息：" + trade + ", 市场公告：" + market + ", 系统通知：" + system + ", 义采宝学堂：" + ycbSchool
                + ", 待办事项：" + todo + ", 推广动态：" + antsnews);
        // With antsteam 4, market 1, system 1, trade 2 and the other three at 0, this returns 8;
        // buyerNews is left out.
        return antsteam + market + system + trade + ycbSchool + todo + antsnews;
    }

}
