/*
 * Holds string constants that name custom permissions, most of them push-messaging ones, for use
 * in permission checks. Since they are compile-time constants, callers get the literal text
 * inlined. Most values begin with the app package name, followed by "permission" or
 * "push.permission" and a suffix.
 */
package cn.sylarel.merchants;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public final class Manifest {

    @ModuleAnnotation("APP")
    public static final class permission {
        public static final String C2D_MESSAGE = "cn.sylarel.merchants.permission.C2D_MESSAGE";
        public static final String MESSAGE = "cn.sylarel.merchants.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "cn.sylarel.merchants.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "cn.sylarel.merchants.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "cn.sylarel.merchants.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "cn.sylarel.merchants.permission.PUSH_WRITE_PROVIDER";
        public static final String RECEIVE_MSG = "cn.sylarel.merchants.permission.RECEIVE_MSG";
        /**
         * This value breaks the usual pattern: a service prefix comes first and the package name
         * is appended at the end.
         */
        public static final String merchants = "getui.permission.GetuiService.cn.sylarel.merchants";
    }
}
