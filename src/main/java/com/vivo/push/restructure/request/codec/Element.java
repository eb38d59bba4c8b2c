/*
 * Converts list items to and from strings: value gives an item's string form, and Factory rebuilds
 * an item from one, for JsonStream lists.
 */
package com.vivo.push.restructure.request.codec;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
public interface Element {

    String value();

    @ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
    interface Factory<T> {

        T create(String value);

    }

}
