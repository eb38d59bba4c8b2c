// Stand-in for the OPPO push SDK's SubscribeResult (com.coloros.mcssdk, not served by any registry): the app
// only passes it on.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
