package cn.sylarel.merchants.app.store.configs;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 常量
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public final class SubjectAuthenticationInfoManager {

    /**
     * 审核
     */
    public static final String TYPE_AUDITING = "auditing";

    /**
     * 核实
     */
    public static final String TYPE_CHECKING = "checking";

    /**
     * 签收
     */
    public static final String TYPE_SIGNING = "signing";

    /**
     * 工作类型 --成功
     */
    public static final String TYPE_SUCCEEDED = "succeeded";

    /**
     * 工作类型 --失败
     */
    public static final String TYPE_FAILED = "failed";

    /**
     * 工作类型 --处理
     */
    public final static String TYPE_PROCESSING = "processing";

    /**
     * 工作类型 --冻结
     */
    public final static String TYPE_FROZEN = "frozen";

    /**
     * 账号类型 --对公账户
     */
    public final static String TYPE_CORPORATE_ACCOUNT = "2";

    /**
     * 账号类型 --对私账户
     */
    public final static String TYPE_PRIVATE_ACCOUNT = "1";

    /**
     * 证件类型 -- 大陆居民信息
     */
    public final static String TYPE_IDENTIFICATION_TYPE_MAINLAND_IDCARD = "1";

    /**
     * 证件类型 --海外护照
     */
    public final static String TYPE_IDENTIFICATION_TYPE_OVERSEA_PASSPORT = "2";

    /**
     * 证件类型 --香港通行证
     */
    public final static String TYPE_IDENTIFICATION_TYPE_HONGKONG = "3";
    /**
     * 账户状态 --待验证
     */
    public final static String TYPE_VERIFYING = "VERIFYING";

    /**
     * 账户状态 --验证失败
     */
    public final static String TYPE_VERIFY_FAIL = "VERIFY_FAIL";

    /**
     * 账户状态 --新验证失败
     */
    public final static String TYPE_NEW_FAILED = "newFailed";
    /**
     * 账户状态 --验证成功
     */
    public final static String TYPE_VERIFY_SUCCESS = "VERIFY_SUCCESS";
    /**
     * 工作类型 --验证
     */
    public final static String TYPE_ACCOUNT_NEED_VERIFY = "account_need_verify";

    /**
     * 证件类型 --企业
     */
    public final static String TYPE_ENTERPRISE = "1";

    /**
     * 证件类型 --个体工商户
     */
    public final static String TYPE_INDIVIDUAL_BUSINESSES = "2";

    /**
     * 证件类型 --小微商户
     */
    public final static String TYPE_SMALL_AND_MICRO_BUSINESSES = "0";

    /**
     * 个人信息 --长期有效证件
     */
    public final static String TYPE_LONG_TERM_VALIDITY = "1";

    /**
     * 个人信息 --固定期限证件
     */
    public final static String TYPE_FIXED_TERM_OF_VALIDITY = "0";

    /**
     * 证件类型 --澳门通行证
     */
    public final static String TYPE_IDENTIFICATION_TYPE_MACAO = "4";

    /**
     * 证件类型 --台湾居民信息
     */
    public final static String TYPE_IDENTIFICATION_TYPE_TAIWAN = "5";
}
