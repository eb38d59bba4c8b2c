/*
 * Mutable holder that pairs an int position with a BillGoodsRequest, so one goods line and its
 * position travel together. Neither field is checked, and both can be replaced after construction.
 */
package cn.sylarel.merchants.app.store.model.event;

import cn.sylarel.merchants.app.store.model.request.BillGoodsRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.store")
public class BillGoodsEvent {

    private int position;
    private BillGoodsRequest billGoods;

    public BillGoodsEvent(int position, BillGoodsRequest billGoods) {
        this.position = position;
        this.billGoods = billGoods;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BillGoodsRequest getBillGoods() {
        return billGoods;
    }

    public void setBillGoods(BillGoodsRequest billGoods) {
        this.billGoods = billGoods;
    }
}
