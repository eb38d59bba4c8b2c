/*
 * Empty serializable response holder with an empty nested Detection type; neither class declares
 * any fields.
 */
package cn.sylarel.merchants.app.safe.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class SearchListResponse implements Serializable {

    public static class Detection implements Serializable {
    }
}
