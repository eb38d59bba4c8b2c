/*
 * Shared string constants for the app-update download: the downloads content provider URI, the
 * version code, version name, package URL and update-notes names, and the APK file name.
 */
package com.zalrerex.sdk.offline.http.download;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DownloadConstants {

    public static final String downloadsUri="content://downloads";/**content provider uri**/

    public static final String verCode="verCode";/**版本码**/

    public static final String verName="verName";/**版本名**/

    public static final String url="url";/**安装包地址**/

    public static final String updateInfo="updateInfo";/**更新内容**/

    public static final String apkName="CloudLive.apk";/**apk名称**/

}
