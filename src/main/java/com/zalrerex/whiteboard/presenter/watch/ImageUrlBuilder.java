/*
 * Expands one image URL into an ordered list of candidate URLs for the loader to try in turn.
 * Non-http URLs pass through alone. For http(s) URLs the query is split off. If the extracted host
 * belongs to one of the supplied host groups, a set of variants is made for every host in that
 * group, keeping the same path and file name; otherwise variants are made from the URL itself.
 * With the extension flag set, .jpg and .png files get a .jpeg candidate first, and .jpeg files
 * get a .jpg candidate second.
 */
package com.zalrerex.whiteboard.presenter.watch;

import android.text.TextUtils;

import com.zalrerex.whiteboard.util.StringUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片Url生成器
 */
@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class ImageUrlBuilder {

    /**
     * 构建图片url集合
     * @param url   原始url
     * @param hosts host列表
     * @param ifHttp  为true时额外生成.jpeg/.jpg扩展名变体
     * @return urls  生成的urls集合
     */
    public static List<String> buildImageUrls(String url, List<List<String>> hosts, boolean ifHttp){
        String protocol = "";
        List<String> urls = new ArrayList<>();
        if(TextUtils.isEmpty(url)){
            return null;
        }

        if (url.indexOf("http://") > -1) {
            protocol = "http://";
        } else if (url.indexOf("https://") > -1) {
            protocol = "https://";
        } else {
            //非http地址直接使用原始Url
            urls.add(url);
            return urls;
        }
        //可能存在参数，这里做下简单的分析
        //参数
        String args = "";
        // Only the part after the first '?' is kept as args. It is re-appended to every generated
        // URL, so host and extension parsing never see the query.
        if(url.indexOf("?") != -1) {
            int i = url.indexOf("?");
            args = url.substring(i + 1);
            url = url.substring(0, i);
        }//end if

        //非直接的url地址的适配
        String host = StringUtil.getHost(url);
        String end = StringUtil.getExtension(url);
        if(TextUtils.isEmpty(host) || hosts == null || hosts.size() < 1) {
            addPlainVariants(urls, protocol, url, args, ifHttp);
            return urls;
        }
        //end if


        int i = url.lastIndexOf(".");
        int j = url.lastIndexOf("/");
        if (i < j) {
            // 最后一段没有扩展名
            i = url.length();
            end = "";
        }

        //获取相关信息
        String path = url.substring(url.indexOf(host) + host.length(), j);
        String fileName = url.substring(j + 1, i);

        boolean b = false;

        // Only the first group containing the host is used; a host listed in several groups gets
        // variants from that first group alone.
        for(int k = 0; k < hosts.size(); k++) {
            List<String> htlist = hosts.get(k);
            if(htlist != null && htlist.contains(host)){
                // 生成不同host,但保持path相同的url
                b = true;
                addPathVariantsForAll(urls, protocol, hosts.get(k), path, fileName, end, args, ifHttp);
                break;
            }
        }
        if(!b){
            addPlainVariants(urls, protocol, url, args, ifHttp);
        }//end if

        return urls;
    }

    private static void addPathVariants(List<String> urls, String protocol, String host, String path, String fileName, String ext, String args, boolean ifHttp) {
        String url;
        boolean hasArgs = false;
        if (!args.isEmpty()) {
            hasArgs = true;
        }
        if(ifHttp && (ext.equals(".jpg") || ext.equals(".png"))){
            // 先添加.jpeg地址
            url = protocol+host+path+"/"+fileName+".jpeg" + (hasArgs ? "?" + args : "");
            urls.add(url);
            // 再添加原扩展名地址
            url = protocol+host+path+"/"+fileName+ext+(hasArgs ? "?" + args : "");
        } else if(ifHttp && (ext.equals(".jpeg"))) {
            // 先添加.jpeg地址
            url = protocol+host+path+"/"+fileName+ext+(hasArgs ? "?" + args : "");
            urls.add(url);
            // 再添加.jpg地址
            url = protocol+host+path+"/"+fileName+".jpg"+(hasArgs ? "?" + args : "");
        } else{
            url = protocol+host+path+"/"+fileName+ext+(hasArgs ? "?" + args : "");
        }//end if

        urls.add(url);
    }

    private static void addPlainVariants(List<String> urls, String protocol, String url, String args, boolean ifHttp) {
        String nurl;

        if(url == null) return;
        boolean hasArgs = false;
        // The extension is compared in lower case, so .PNG also gets a .jpeg candidate. That
        // candidate is built from the lower-cased URL, while the original-extension candidate
        // keeps the URL's own case.
        String ext = StringUtil.getExtension(url).toLowerCase();
        if (!TextUtils.isEmpty(args)) {
            hasArgs = true;
        }
        if(ifHttp && (ext.equals(".jpg") || ext.equals(".png"))){
            nurl = url.toLowerCase().replace(ext, ".jpeg");
            // 添加.jpeg?xxxx
            urls.add(nurl + (hasArgs ? "?" + args : ""));
            // 添加原地址?xxxx
            nurl = url + (hasArgs ? "?" + args : "");
        } else if(ifHttp && (ext.equals(".jpeg"))){
            nurl = url.toLowerCase().replace(ext, ".jpg");
            // 添加.jpeg?xxxx
            urls.add(url + (hasArgs ? "?" + args : ""));
            // 添加.jpg?xxxx
            nurl = nurl + (hasArgs ? "?" + args : "");
        }else {
            nurl = url + (hasArgs ? "?" + args : "");
        }

        urls.add(nurl);
    }


    private static void addPathVariantsForAll(List<String> urls, String protocol, List<String> hosts, String path, String fileName, String ext, String args, boolean ifHttp) {
        for(int i = 0; i < hosts.size(); i++) {
            addPathVariants(urls, protocol, hosts.get(i), path, fileName, ext, args, ifHttp);
        }//end of for
    }
}
