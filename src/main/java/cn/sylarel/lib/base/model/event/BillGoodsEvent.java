/*
 * Pairs an int position with a BillGoodsRequest so the two travel together in one object. The
 * constructor sets both, and the setters can replace either one later.
 */
package cn.sylarel.lib.base.model.event;

import cn.sylarel.lib.base.model.request.BillGoodsRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BillGoodsEvent {

    /**
     * No range check is made, so any int, including a negative one, is stored as given.
     */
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
