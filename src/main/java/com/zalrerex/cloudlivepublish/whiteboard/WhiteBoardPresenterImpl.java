/*
 * Presenter that sits between a CloudWhiteBoardView and the command channel. Calls from the app
 * are forwarded to the view when one is attached; otherwise they are ignored or answered with a
 * default. Paint settings are kept in fields so that setWhiteboardView can apply them to a view
 * attached later. In the other direction, the operate listener installed on the view turns local
 * drawing, clearing and page changes into CmdSender commands. On a page change it can also fetch
 * stored commands for that page and replay them through cmdPresenter, and it writes recovery data
 * to FabicRecoverManager when saveRecoverData is on.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import android.graphics.Color;
import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.LocalUrlTransformationImpl;
import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.common.CmdSender;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.interfaces.IWhiteBoard;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.zalrerex.cloudlivepublish.rtc.sockets.WhiteboardCmdPresenterImpl;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CDrawableGroup;
import com.zalrerex.whiteboard.listener.OnPageChangeListener;
import com.zalrerex.whiteboard.listener.OnPageLayoutListener;
import com.zalrerex.whiteboard.listener.OnRedoableEditListener;
import com.zalrerex.whiteboard.listener.OnUndoableEditListener;
import com.zalrerex.whiteboard.listener.OnWhiteboardOperateListener;
import com.zalrerex.whiteboard.model.PageBean;
import com.zalrerex.whiteboard.view.CloudWhiteBoardView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class WhiteBoardPresenterImpl implements IWhiteBoard.WhiteBoardPresenter, DrawDataListener {
    private int drawType = 0;
    /**
     * Kept in sp; the view receives it converted to pixels.
     */
    private int textSize = 15;
    private int paintColor = Color.RED;
    private int strokeSize = 5;
    private CloudWhiteBoardView whiteBoardView;
    private OnRedoableEditListener redoListener = null;
    private OnUndoableEditListener undoListener = null;
    /**
     * Created once by setWhiteboardView and used to replay fetched command strings. destroy
     * releases it and sets it to null.
     */
    WhiteboardCmdPresenterImpl cmdPresenter;
    // reset() 之后，下一次 gotoPage 指令不发送
    boolean suppressCommands = false;
    /**
     * Created on the first command fetch and passed to each CommandResponseObserver, which does
     * not keep it.
     */
    CommandCallbacks commandHolder;

    @Override
    public void addDrawData(int page, int draw_id, String data) {
        if (whiteBoardView == null) {
            return;
        }
        CDrawable cDrawable = ZalreRexHelper.createDrawable(draw_id, data);
        if (cDrawable == null) {
            return;
        }
        cDrawable.transfer();
        cDrawable.setIsClear(true);
        whiteBoardView.addDrawData(page, cDrawable);
    }

    @Override
    public void addPageDatas(int position, List<PageBean> pageList) {
        if (whiteBoardView == null) {
            return;
        }
        whiteBoardView.addPageDatas(position, pageList);
    }

    @Override
    public void addPageDatas(DocDetailBean bean, boolean isAutoShow, boolean needResetScroll) {
        if (whiteBoardView == null) {
            return;
        }
        whiteBoardView.addPageDatas(ZalreRexHelper.getPageList(bean), isAutoShow, needResetScroll);
    }

    /**
     * 往白板中添加
     *
     * @param pageDatas
     * @param needResetScroll
     */
    @Override
    public void addPageDatas(List<PageBean> pageDatas, boolean needResetScroll) {
        if (whiteBoardView == null) {
            return;
        }
        whiteBoardView.addPageDatas(pageDatas, needResetScroll, true);
    }

    @Override
    public void addWhiteBoard(int pid) {
        addWhiteBoard(pid, false);
    }

    @Override
    public void addWhiteBoard(int pid, boolean needClearPage) {
        if (whiteBoardView == null) {
            return;
        }
        whiteBoardView.addWhiteBoard(pid, needClearPage);
    }

    @Override
    public void cleanPage() {
        if (whiteBoardView == null) {
            return;
        }
        // Pages backed by document images keep the page and lose only the drawing. Other pages are
        // cleared entirely.
        if (whiteBoardView.hasPageImages()) {
            whiteBoardView.clearPageDraw();
        } else {
            whiteBoardView.clearPage();
        }
    }

    @Override
    public void destroy() {
        if (whiteBoardView != null) {
            whiteBoardView.release();
            whiteBoardView = null;
        }
        if (cmdPresenter != null) {
            this.cmdPresenter.destroy();
            this.cmdPresenter = null;
        }
        CmdSender.getInstance().release();
        redoListener = null;
        undoListener = null;
        WBConfig.DRAW_ID = 1;
    }

    @Override
    public int getCurrentPage() {
        if (whiteBoardView == null) {
            return -1;
        }
        return whiteBoardView.getCurrentPage();
    }

    @Override
    public int getDrawType() {
        return drawType;
    }

    @Override
    public List<PageBean> getPageInfoList() {
        if (whiteBoardView == null) {
            return null;
        }
        return whiteBoardView.getPageInfoList();
    }

    @Override
    public int getPaintColor() {
        return paintColor;
    }

    @Override
    public int getStrokeSize() {
        return strokeSize;
    }

    @Override
    public int getTextSize() {
        return textSize;
    }

    @Override
    public int getTotalPage() {
        if (whiteBoardView == null) {
            return -1;
        }
        return whiteBoardView.getTotalPage();
    }

    @Override
    public boolean gotoPage(int page) {
        if (whiteBoardView == null) {
            return false;
        }
        return whiteBoardView.gotoPage(page);
    }

    /**
     * Parses the location string and jumps to its page, step and offset. A non-empty string with
     * too few fields still causes a jump, using pageId 0 and step 0 from PageLocation's defaults.
     */
    public boolean gotoPage(String pageLocation) {
        if (TextUtils.isEmpty(pageLocation)) {
            return false;
        }
        PageLocation location = new PageLocation(pageLocation);
        if (whiteBoardView != null) {
            return whiteBoardView.gotoPage(location.getPageId(), location.getStepIndex(), location.getOffsetY());
        }
        return false;
    }

    @Override
    public boolean nextPage() {
        if (whiteBoardView == null) {
            return false;
        }
        return whiteBoardView.nextPage();
    }

    @Override
    public boolean prePage() {
        if (whiteBoardView == null) {
            return false;
        }
        return whiteBoardView.prePage();
    }

    /**
     * The scroll map is read and the page list is built before lastWhiteboardPid is passed,
     * because getPageBeanList is what sets that value. The view then moves to the saved location.
     */
    public void recoverPageData(DocDetailBean detailBean, String pageLocation) {
        if (whiteBoardView == null) {
            return;
        }
        Map<Integer, Float> scrollY = FabicRecoverManager.getScrollYMap();
        List<PageBean> beanList = FabicRecoverManager.getPageBeanList(detailBean);


        whiteBoardView.recoverPageData(beanList, scrollY, FabicRecoverManager.lastWhiteboardPid);
        gotoPage(pageLocation);
    }

    @Override
    public void redoDrawable() {
        if (whiteBoardView != null) {
            whiteBoardView.redoDrawable();
        }
    }

    @Override
    public void reset() {
        // The flag is raised before the view resets. It stays set until a gotoPage callback
        // consumes it, however late that callback comes.
        suppressCommands = true;
        if (whiteBoardView != null) {
            whiteBoardView.reset();
        }
    }

    @Override
    public void scrollDown() {
        if (whiteBoardView != null) {
            whiteBoardView.scrollDown();
        }
    }

    @Override
    public void scrollUp() {
        if (whiteBoardView != null) {
            whiteBoardView.scrollUp();
        }
    }

    @Override
    public void setDrawType(int type) {
        // Stored even when no view is attached, so a later setWhiteboardView applies it.
        // setPaintColor and setStrokeSize follow the same rule.
        this.drawType = type;
        if (whiteBoardView != null) {
            whiteBoardView.setDrawType(type);
        }
    }

    @Override
    public void setIsDraw(boolean isDraw) {
        if (whiteBoardView != null) {
            whiteBoardView.setIsDraw(isDraw);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        if (whiteBoardView != null) {
            whiteBoardView.setOnPageChangeListener(onPageChangeListener);
        }
    }

    @Override
    public void setOnPageLayoutListener(OnPageLayoutListener onPageLayoutListener) {
        if (whiteBoardView != null) {
            whiteBoardView.setOnPageLayoutListener(onPageLayoutListener);
        }
    }

    @Override
    public void setOnRedoableEditListener(OnRedoableEditListener listener) {
        this.redoListener = listener;
        if (whiteBoardView != null) {
            whiteBoardView.setOnRedoableEditListener(redoListener);
        }
    }

    /**
     * 设置撤销监听事件
     *
     * @param listener
     */
    @Override
    public void setOnUndoableEditListener(OnUndoableEditListener listener) {
        this.undoListener = listener;
        if (whiteBoardView != null) {
            whiteBoardView.setOnUndoableEditListener(undoListener);
        }
    }

    /**
     * Installs the bridge from local edits to commands. With no view it installs nothing; a later
     * setWhiteboardView installs it again.
     */
    public void setOnWhiteboardOperateListener() {
        if (whiteBoardView == null) {
            return;
        }
        whiteBoardView.setOnOperateListener(new OnWhiteboardOperateListener() {

            @Override
            public void addDrawData(int page, CDrawable cDrawable) {
                if (cDrawable == null) {
                    return;
                }
                // Groups are unpacked and each member is sent as its own addDrawData command. The
                // group itself is not sent.
                if (cDrawable instanceof CDrawableGroup) {
                    List<CDrawable> list = ((CDrawableGroup) cDrawable).getDrawablesList();
                    for (CDrawable drawable : list) {
                        CmdSender.getInstance().addDrawData(page, drawable);
                    }
                } else {
                    CmdSender.getInstance().addDrawData(page, cDrawable);
                }
            }

            @Override
            public void addWhiteBoard(int page, int color) {

            }

            @Override
            public void clearPPT(int page, int userId) {
                CmdSender.getInstance().clearPPT(page, userId);
            }

            @Override
            public void clearPage(int page) {
                CmdSender.getInstance().clearPage(page);
            }

            @Override
            public void gotoPage(PageBean bean, int count, boolean isExec, float scrollX, float scrollY) {
                // Becomes true only when recovery saving is on and the page has a recorded entry.
                // It then forces isExec to true in the command sent below.
                boolean isAddCommandRecord = false;
                if (FabicRecoverManager.saveRecoverData && bean != null) {
                    int pid = bean.getPid();
                    isAddCommandRecord = FabicRecoverManager.isContain(pid);
                    if (isAddCommandRecord) {
                        if (commandHolder == null) {
                            commandHolder = new CommandCallbacks();
                        }
                        // Each command string the observer delivers is replayed with
                        // cmdPresenter.parse(command, false). When cmdPresenter is null, as after
                        // destroy, the string is dropped. Errors are left to the observer's own
                        // reporting.
                        ApiService.getCommand(pid, new CommandResponseObserver(commandHolder, new CommandCallbacks.CommandCallback() {

                            @Override
                            public void getCommandError(int code, String msg) {

                            }

                            @Override
                            public void getCommandSuccess(String command) {
                                if (cmdPresenter != null) {
                                    cmdPresenter.parse(command, false);
                                }
                            }
                        }));
                    }
                }
                if (!suppressCommands) {
                    // Only scrollX is divided by WBConfig.cmdDrawRatio before sending; scrollY
                    // goes out unchanged. When sending is suppressed, the flag is cleared, so
                    // exactly one page change is skipped after reset.
                    CmdSender.getInstance().gotoPage(bean, count, isExec || isAddCommandRecord, scrollX / WBConfig.cmdDrawRatio, scrollY);
                } else {
                    suppressCommands = false;
                }
                if (FabicRecoverManager.saveRecoverData) {
                    if (bean == null) {
                        return;
                    }
                    int currentPage = bean.getPid();
                    FabicRecoverManager.savePid(currentPage);
                    FabicRecoverManager.saveScrollY(currentPage, scrollY);
                    // Pids above WBConfig.WHITEBOARD_PID are stored as whiteboards together with
                    // their color. For other pids, the folder of the document URL at index count
                    // is stored.
                    if (currentPage > WBConfig.WHITEBOARD_PID) {
                        FabicRecoverManager.saveWhiteboardPid(currentPage, bean.getColor());
                    } else {
                        if (bean.getDocUrlList() != null) {
                            String url = bean.getDocUrlList().get(count);
                            if (!TextUtils.isEmpty(url)) {
                                // Keeps the part before the last slash, so a/b/3_1.jpg is stored
                                // as a/b.
                                FabicRecoverManager.saveDocUrl(url.substring(0, url.lastIndexOf("/")));
                            }
                        }
                    }
                }


            }

        });
    }

    @Override
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        if (whiteBoardView != null) {
            whiteBoardView.setPaintColor(paintColor);
        }
    }

    @Override
    public void setScrollOffset(int offsetDp) {
        if (whiteBoardView != null) {
            whiteBoardView.setScrollOffset(offsetDp);
        }
    }

    @Override
    public void setScrollable(boolean isScrollable) {
        if (whiteBoardView != null) {
            whiteBoardView.setScroll(isScrollable);
        }
    }

    @Override
    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
        if (whiteBoardView != null) {
            whiteBoardView.setStrokeWidth(strokeSize);
        }
    }

    @Override
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (whiteBoardView != null) {
            // The view takes pixels, so the sp value is converted using the view's context.
            // getTextSize still returns sp.
            whiteBoardView.setTextSize((int) DensityUtils.sp2px(whiteBoardView.getContext(), textSize));
        }
    }

    @Override
    public void setWhiteboardView(final CloudWhiteBoardView whiteboardView) {
        // The field is assigned even for null, which detaches the old view. The steps below replay
        // the stored settings and listeners onto the new view.
        this.whiteBoardView = whiteboardView;
        if (whiteboardView == null) {
            return;
        }
        whiteboardView.setIsDraw(true);
        whiteboardView.setUrlTransformation(new LocalUrlTransformationImpl());
        whiteboardView.setPaintColor(paintColor);
        whiteboardView.setStrokeWidth(strokeSize);
        whiteboardView.setTextSize((int) DensityUtils.sp2px(whiteboardView.getContext(), textSize));
        whiteboardView.setDrawType(drawType);
        whiteboardView.setOnUndoableEditListener(undoListener);
        whiteboardView.setOnRedoableEditListener(redoListener);
        setOnWhiteboardOperateListener();
        // Created on the first attach only. Later attaches keep the existing presenter until
        // destroy clears it.
        if (cmdPresenter == null) {
            cmdPresenter = new WhiteboardCmdPresenterImpl(this);
        }
    }

    @Override
    public void startSendOperateCommand() {
        if (whiteBoardView != null) {
            // Resumes the view's calls to the operate listener, which turns local edits into
            // commands. stopSendOperateCommand pauses those calls.
            whiteBoardView.startCallOperateListener();
        }
    }

    @Override
    public void stopSendOperateCommand() {
        if (whiteBoardView != null) {
            whiteBoardView.stopCallOperateListener();
        }
    }

    @Override
    public void undoDrawable() {
        if (whiteBoardView != null) {
            whiteBoardView.undoDrawable();
        }
    }
}
