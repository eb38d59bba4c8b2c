package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.ExaminationDetail;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 考试操作类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IExaminationOperator {

    /**
     * 获取考试详情
     * @param examinationId 考试ID
     * @param timestamp 考试时间戳
     * @param callback 消息回调, 获取到{@link ExaminationDetail}信息
     */
    void getExaminationDetail(int examinationId, int timestamp, Callback<ExaminationDetail> callback);

    /**
     * 提交考试答案
     * @param xid 用户xid
     * @param examinationId 考试ID
     * @param timestamp 考试时间戳
     * @param answers 考试答案
     * @param callback 提交结果回调
     */
    void fillExaminationAnswers(String xid, int examinationId, int timestamp, List<String> answers, Callback callback);
}
