// Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk, not served by any registry): the
// result of a push command; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
