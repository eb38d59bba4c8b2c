/*
 * Models one examination as Gson reads it from JSON. Access holds keys and URLs,
 * SubjectExamineInfo holds the exam header, and each SubjectDetail holds one question with its
 * answers, category and question text. Only two top-level fields are renamed, taking the question
 * list and its total from subjectExamineDetailList and subjectExamineDetailTotal; every other
 * field uses a key spelled like the field. Every class in the tree implements Serializable,
 * because Java serialization of the outer object walks into each non-transient field and throws
 * NotSerializableException on any member type that is not serializable.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ExaminationDetail implements Serializable {
    /**
     * Filled from the access key; like every object field here, it is null when the JSON lacks
     * that key.
     */
    private Access access;
    /**
     * An int, unlike the String times in SubjectExamineInfo, so comparing the two needs a parse
     * first.
     */
    private int nowTime;
    /**
     * If this key string stops matching the JSON, Gson ignores the real key without error and the
     * list stays null.
     */
    @SerializedName("subjectExamineDetailList")
    private List<SubjectDetail> subjectDetailList;
    private SubjectExamineInfo subjectExamineInfo;
    /**
     * Parsed separately from the list, so nothing here keeps it equal to subjectDetailList.size().
     */
    @SerializedName("subjectExamineDetailTotal")
    private int subjectTotal;

    /**
     * Returns null for null or empty text and throws JsonSyntaxException on malformed text, so
     * callers must handle both outcomes.
     */
    public static ExaminationDetail objectFromData(String str) {
        return new Gson().fromJson(str, ExaminationDetail.class);
    }

    public Access getAccess() {
        return access;
    }

    public int getNowTime() {
        return nowTime;
    }

    public List<SubjectDetail> getSubjectDetailList() {
        return subjectDetailList;
    }

    public SubjectExamineInfo getSubjectExamineInfo() {
        return subjectExamineInfo;
    }

    /**
     * Boxes the int field, so the result is never null; {} yields 0, not null.
     */
    public Integer getSubjectTotal() {
        return subjectTotal;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public void setNowTime(int nowTime) {
        this.nowTime = nowTime;
    }

    public void setSubjectDetailList(List<SubjectDetail> subjectDetailList) {
        this.subjectDetailList = subjectDetailList;
    }

    public void setSubjectExamineInfo(SubjectExamineInfo subjectExamineInfo) {
        this.subjectExamineInfo = subjectExamineInfo;
    }

    public void setSubjectTotal(int subjectTotal) {
        this.subjectTotal = subjectTotal;
    }

    /**
     * Exam header taken from the subjectExamineInfo key. Every field except type is a String, so
     * addTime, endTime and timeLimit have to be parsed before arithmetic; a JSON number is still
     * accepted here because Gson reads a numeric token into a String field as its text.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class SubjectExamineInfo implements Serializable {

        private String addTime;
        private String endTime;
        private String id;
        private String pageType;
        private String status;
        private String timeLimit;
        private String title;
        /**
         * The one int in this header; a quoted number such as "2" still parses, but non-numeric
         * text throws JsonSyntaxException.
         */
        private int type;

        public String getAddTime() {
            return addTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getPageType() {
            return pageType;
        }

        public String getStatus() {
            return status;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One element of subjectExamineDetailList: numeric ids, score, sort and status as they arrive,
     * plus the nested answers, category and question text.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class SubjectDetail implements Serializable {

        private String addTime;
        private int examineId;
        private int id;
        /**
         * score is kept as text, so any sum or comparison needs parsing first.
         */
        private String score;
        /**
         * Kept as text, so sorting on it as given compares characters: "10" comes before "9"
         * unless both are parsed to numbers first.
         */
        private String sort;
        private String status;
        /**
         * The getter returns this same list, so changes made through it change this object.
         */
        private List<SubjectAnswer> subjectAnswerList;
        private SubjectCategoryInfo subjectCategoryInfo;
        /**
         * An int here, while SubjectAnswer.subjectId is a String, so matching them needs a
         * conversion, for example 12 against "12".
         */
        private int subjectId;
        private SubjectInfo subjectInfo;
        private String updateTime;

        public String getAddTime() {
            return addTime;
        }

        public int getExamineId() {
            return examineId;
        }

        public int getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public List<SubjectAnswer> getSubjectAnswerList() {
            return subjectAnswerList;
        }

        public SubjectCategoryInfo getSubjectCategoryInfo() {
            return subjectCategoryInfo;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public SubjectInfo getSubjectInfo() {
            return subjectInfo;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setExamineId(int examineId) {
            this.examineId = examineId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubjectAnswerList(List<SubjectAnswer> subjectAnswerList) {
            this.subjectAnswerList = subjectAnswerList;
        }

        public void setSubjectCategoryInfo(SubjectCategoryInfo subjectCategoryInfo) {
            this.subjectCategoryInfo = subjectCategoryInfo;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectInfo(SubjectInfo subjectInfo) {
            this.subjectInfo = subjectInfo;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * One answer option under a question. isCorrect and status are Strings, so checks on them
         * compare text; a JSON boolean or number in those keys arrives as its text form.
         */
        @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
        public static class SubjectAnswer implements Serializable {

            private String addTime;
            private String answer;
            private int id;
            private String isCorrect;
            private String status;
            private String subjectId;
            private String updateTime;

            public String getAddTime() {
                return addTime;
            }

            public String getAnswer() {
                return answer;
            }

            public int getId() {
                return id;
            }

            public String getIsCorrect() {
                return isCorrect;
            }

            public String getStatus() {
                return status;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsCorrect(String isCorrect) {
                this.isCorrect = isCorrect;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
        public static class SubjectCategoryInfo implements Serializable {

            private Integer id;
            private String title;
        }

        /**
         * The question itself, from the subjectInfo key. Its id is read independently of
         * SubjectDetail.subjectId, and nothing in this class checks that the two agree.
         */
        @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
        public static class SubjectInfo implements Serializable {

            private String addTime;
            private String analysis;
            private int bid;
            private int id;
            /**
             * Kept as the raw int from JSON; no mapping to boolean happens here, so any nonzero
             * value passes through unchanged.
             */
            private int isRequired;
            private int pid;
            private String status;
            private String subject;
            private int type;
            private String updateTime;

            public String getAddTime() {
                return addTime;
            }

            public String getAnalysis() {
                return analysis;
            }

            public int getBid() {
                return bid;
            }

            public int getId() {
                return id;
            }

            public int getIsRequired() {
                return isRequired;
            }

            public int getPid() {
                return pid;
            }

            public String getStatus() {
                return status;
            }

            public String getSubject() {
                return subject;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public void setBid(int bid) {
                this.bid = bid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsRequired(int isRequired) {
                this.isRequired = isRequired;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }

    /**
     * Keys and URLs from the access key. Field names use underscores so Gson matches the
     * snake_case keys without SerializedName. Renaming a field changes the key it reads; renaming
     * the getters does not.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class Access implements Serializable {

        private String access_key;
        private String access_token;
        private String completion_url;
        private String index_url;
        private String start_url;

        public String getAccess_key() {
            return access_key;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getCompletion_url() {
            return completion_url;
        }

        public String getIndex_url() {
            return index_url;
        }

        public String getStart_url() {
            return start_url;
        }

        public void setAccess_key(String access_key) {
            this.access_key = access_key;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setCompletion_url(String completion_url) {
            this.completion_url = completion_url;
        }

        public void setIndex_url(String index_url) {
            this.index_url = index_url;
        }

        public void setStart_url(String start_url) {
            this.start_url = start_url;
        }
    }
}
