/*
 * Assembles the filter panel model for the auction list: five groups, each a YqpFiltersDao holding
 * a key, a display title and its selectable options. The groups are added in the fixed order
 * status, clientType, dealType, featureTags, bidType. Each call builds fresh lists whose options
 * all start unselected, so a selection made on one returned list never shows up in another.
 */
package cn.sylarel.merchants.app.yiqipai.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YqiFitersDataBean {
    public static List<YqpFiltersDao> getType() {

        List<YqpFiltersDao> yqpFiltersDaoList = new ArrayList<>();

        /**
         * 拍卖状态
         */
        List<YqpFiltersDao.ItemData> status = new ArrayList<>();
        // The status group uses 0 for its "all" option and skips ids 1 and 2. Every other group
        // here uses -1 for "all", so in those groups 0 is a real choice, such as 个人, 转让 or 竞拍.
        YqpFiltersDao.ItemData statusItemQB = new YqpFiltersDao.ItemData(0, "全部");
        YqpFiltersDao.ItemData statusItemPMZ = new YqpFiltersDao.ItemData(3, "拍卖中");
        YqpFiltersDao.ItemData statusItemJJKP = new YqpFiltersDao.ItemData(4, "即将开拍");
        YqpFiltersDao.ItemData statusItemYJZZ = new YqpFiltersDao.ItemData(5, "已中止");
        YqpFiltersDao.ItemData statusItemYJS = new YqpFiltersDao.ItemData(6, "已结束");
        status.add(statusItemQB);
        status.add(statusItemPMZ);
        status.add(statusItemJJKP);
        status.add(statusItemYJZZ);
        status.add(statusItemYJS);

        // The first argument is the group key, stored in type, and the second is the title,
        // following the constructor's (type, name, itemData) order.
        yqpFiltersDaoList.add(new YqpFiltersDao("status", "拍卖状态", status));

        /**
         * 委托类型
         */
        List<YqpFiltersDao.ItemData> type = new ArrayList<>();
        YqpFiltersDao.ItemData typeQB = new YqpFiltersDao.ItemData(-1, "全部");
        YqpFiltersDao.ItemData typeGR = new YqpFiltersDao.ItemData(0, "个人");
        YqpFiltersDao.ItemData typePT = new YqpFiltersDao.ItemData(3, "平台");
        YqpFiltersDao.ItemData typeZJ = new YqpFiltersDao.ItemData(4, "中介");
        type.add(typeQB);
        type.add(typeGR);
        type.add(typePT);
        type.add(typeZJ);

        yqpFiltersDaoList.add(new YqpFiltersDao("clientType", "委托类型", type));

        /**
         * 交易类型
         */
        List<YqpFiltersDao.ItemData> JPtype = new ArrayList<>();
        YqpFiltersDao.ItemData JPtypeQB = new YqpFiltersDao.ItemData(-1, "全部");
        YqpFiltersDao.ItemData JPtypeZR = new YqpFiltersDao.ItemData(0, "转让");
        YqpFiltersDao.ItemData JPtypeZL = new YqpFiltersDao.ItemData(1, "转租");
        JPtype.add(JPtypeQB);
        JPtype.add(JPtypeZR);
        JPtype.add(JPtypeZL);

        yqpFiltersDaoList.add(new YqpFiltersDao("dealType", "交易类型", JPtype));

        /**
         * 标的特色
         */
        List<YqpFiltersDao.ItemData> BDtype = new ArrayList<>();
        YqpFiltersDao.ItemData BDtypeQB = new YqpFiltersDao.ItemData(-1, "全部");
        // Feature ids go 1, 2, 4, leaving 3 unused.
        YqpFiltersDao.ItemData BDtypeXSCQ = new YqpFiltersDao.ItemData(1, "限时捡漏");
        YqpFiltersDao.ItemData BDtypeTZTJ = new YqpFiltersDao.ItemData(2, "投资推荐");
        YqpFiltersDao.ItemData BDtypeJJDD = new YqpFiltersDao.ItemData(4, "绝佳地段");
        BDtype.add(BDtypeQB);
        BDtype.add(BDtypeXSCQ);
        BDtype.add(BDtypeTZTJ);
        BDtype.add(BDtypeJJDD);

        yqpFiltersDaoList.add(new YqpFiltersDao("featureTags", "标的特色", BDtype));

        /**
         * 竞拍模式
         */
        List<YqpFiltersDao.ItemData> JPtypeList = new ArrayList<>();
        YqpFiltersDao.ItemData JPtypeQBY = new YqpFiltersDao.ItemData(-1, "全部");
        YqpFiltersDao.ItemData JPtypeJPB = new YqpFiltersDao.ItemData(0, "竞拍");
        YqpFiltersDao.ItemData JPtypeBMB = new YqpFiltersDao.ItemData(1, "变卖");
        JPtypeList.add(JPtypeQBY);
        JPtypeList.add(JPtypeJPB);
        JPtypeList.add(JPtypeBMB);

        yqpFiltersDaoList.add(new YqpFiltersDao("bidType", "竞拍模式", JPtypeList));

        // Callers get the groups in insertion order, so index 0 is always the status group and
        // index 4 the bid mode group.
        return yqpFiltersDaoList;
    }
}
