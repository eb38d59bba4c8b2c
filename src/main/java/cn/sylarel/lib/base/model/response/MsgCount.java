/*
 * Holds unread message counts per category, parsed from int keys, so a missing key leaves its
 * count at 0. Its two totals add up different sets of categories.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MsgCount {
    @SerializedName("antsteam")
    private int antsteam; //微蚁团队
    @SerializedName("market")
    private int market;   //市场公告
    @SerializedName("system")
    private int system;   //系统通知
    @SerializedName("buyernews")
    private int buyerNews;  //买家通知
    @SerializedName("trade")
    private int trade;    //交易消息
    @SerializedName("ycbschool")
    private int ycbSchool; // 义采宝学堂
    @SerializedName("todo")
    private int todo; // 待办事项
    @SerializedName("antsnews")
    private int antsnews; // 推广动态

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

    public int getTotalCount() {
        return trade + buyerNews + system + todo + antsteam;
    }

    /**
     * Logs every category it uses, then adds seven counts, which is every category except
     * buyerNews. With the numbers above plus ycbSchool 1 and antsnews 0, the result is
     * 4+5+3+2+1+0+0 = 15. The log line is written on each call.
     */
    public int getSupplierMsgTotalCount() {
        Logger.d("微蚁团队：" + antsteam
                + ", 交易消息：" + trade
                + ", 市场公告：" + market
                + ", 系统通知：" + system
                + ", 义采宝学堂：" + ycbSchool
                + ", 待办事项：" + todo
                + ", 推广动态：" + antsnews);
        return antsteam + market + system + trade + ycbSchool + todo + antsnews;
    }
}
