// Stand-in for the NetEase NIM SDK: result codes that the in-process services report.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** wrong account or token */
    int RES_EPASSWORD = 302;
    /** the call needs a logged-in account */
    int RES_UNLOGIN = 408;
    int RES_EXCEPTION = 1000;
}
