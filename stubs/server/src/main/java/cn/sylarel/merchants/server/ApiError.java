/*
 * Replacement of the app's backend (stand-in, stubs/server): a failed business call. The
 * dispatcher answers it as an envelope with success=false and this code and message.
 */
package cn.sylarel.merchants.server;

public class ApiError extends RuntimeException {
    /** The code that makes the app log out and open the login screen (prefix match). */
    public static final String NEED_LOGIN = "user_need_login";

    private final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static ApiError needLogin() {
        return new ApiError(NEED_LOGIN, "请先登录");
    }

    public static ApiError invalid(String message) {
        return new ApiError("param_error", message);
    }

    public static ApiError notFound(String message) {
        return new ApiError("not_exist", message);
    }
}
