/*
 * A ContentIdProvider fixed to one authority and path, which the factory returns for codes 1 and
 * 2.
 */
package com.chuanglan.shanyan_sdk.oaid;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class VivoIdProvider extends ContentIdProvider {
    public VivoIdProvider() {
        super("com.vivo.vms.IdProvider", "IdentifierId/OAID");
    }
}
