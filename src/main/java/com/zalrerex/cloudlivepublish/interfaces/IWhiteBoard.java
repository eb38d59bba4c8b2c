/*
 * Declares whiteboard control. The presenter is bound to a CloudWhiteBoardView and holds pages
 * built from page beans, document details or blank boards. It navigates pages and undoes, redoes
 * and clears the drawing on them. It also sets draw type, paint colour, text size, stroke size and
 * scrolling, and takes listeners for page change, layout, undo and redo. Sending operate commands
 * is started and stopped through a separate pair of methods.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.zalrerex.whiteboard.listener.OnPageChangeListener;
import com.zalrerex.whiteboard.listener.OnPageLayoutListener;
import com.zalrerex.whiteboard.listener.OnRedoableEditListener;
import com.zalrerex.whiteboard.listener.OnUndoableEditListener;
import com.zalrerex.whiteboard.model.PageBean;
import com.zalrerex.whiteboard.view.CloudWhiteBoardView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 白板相关
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IWhiteBoard{

    /**
     * Pages are added through three addPageDatas overloads: a page list that may replace old
     * pages, a page list inserted at a start position, and a document detail bean with clear and
     * first flags.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface WhiteBoardPresenter {

        /**
         * Page list accessor; getCurrentPage and getTotalPage give the position and count as ints.
         */
        List<PageBean> getPageInfoList();

        int getCurrentPage();

        int getTotalPage();

        /**
         * 前一页
         * @return
         */
        boolean prePage();

        /**
         * 下一页
         * @return
         */
        boolean nextPage();

        /**
         * 去向指定页
         * @param page 目标页
         * @return
         */
        boolean gotoPage(int page);

        /**
         * 清除当前页所有的画笔
         */
        void cleanPage();

        /**
         * 添加对应的页面内容
         * @param pageDataList
         */
        void addPageDatas(List<PageBean> pageDataList, boolean isClearOld);

        /**
         * 从指定位置添加页面内容
         * @param start 开始位置
         * @param pageDataList
         */
        void addPageDatas(int start, List<PageBean> pageDataList);


        /**
         * 添加文档内容
         * @param isClearOld 是否清空旧文档页面
         * @param isFirst 是否是第一份新文档
         */
        void addPageDatas(DocDetailBean detailBean, boolean isClearOld, boolean isFirst);

        /**
         * 添加白板页
         * @param index
         */
        void addWhiteBoard(int index);

        /**
         * Overload of addWhiteBoard(int) that adds the isFirst flag, which the document overload
         * of addPageDatas also takes.
         */
        void addWhiteBoard(int index, boolean isFirst);

        /**
         * 重置
         */
        void reset();

        /**
         * 恢复画笔
         */
        void redoDrawable();

        /**
         * 撤销画笔
         */
        void undoDrawable();

        /**
         * 设置是否允许绘画
         * @param isAllowDraw
         */
        void setIsDraw(boolean isAllowDraw);

        /**
         * 设置画笔的类型
         * @param type
         */
        void setDrawType(int type);

        /**
         * Getter paired with setDrawType.
         */
        int getDrawType();

        /**
         * 设置画笔颜色
         * @param color
         */
        void setPaintColor(int color);

        int getPaintColor();

        /**
         * Binds the view the presenter works on; the other whiteboard methods here take no view
         * argument.
         */
        void setWhiteboardView(CloudWhiteBoardView whiteboardView);

        /**
         * 监听白板的恢复事件
         * @param listener
         */
        void setOnRedoableEditListener(OnRedoableEditListener listener);

        /**
         * 监听白板的撤销事件
         * @param listener
         */
        void setOnUndoableEditListener(OnUndoableEditListener listener);

        /**
         * 监听页面切换事件
         * @param listener
         */
        void setOnPageChangeListener(OnPageChangeListener listener);

        /**
         * 设置比例偏差值
         * @param scrollOffset
         */
        void setScrollOffset(int scrollOffset);

        /**
         * 设置画布是否可以滚动
         * @param isScrollable
         */
        void setScrollable(boolean isScrollable);

        /**
         * Paired with stopSendOperateCommand; drawing permission is set separately, through
         * setIsDraw.
         */
        void startSendOperateCommand();

        void stopSendOperateCommand();

        /**
         * Scroll method used together with setScrollable and setScrollOffset, declared above.
         */
        void scrollUp();

        void scrollDown();

        /**
         * Text size and stroke size each have an int setter and getter pair.
         */
        int getTextSize();

        void setTextSize(int textSize);

        void setStrokeSize(int size);

        int getStrokeSize();

        void setOnPageLayoutListener(OnPageLayoutListener listener);

        void destroy();
    }
}
