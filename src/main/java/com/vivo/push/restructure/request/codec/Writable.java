/*
 * Lets an object write its fields into a JsonStream, while Reader2 rebuilds an object by reading
 * them back in the same order.
 */
package com.vivo.push.restructure.request.codec;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
public interface Writable {

    void write(JsonStream stream);

    @ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
    interface Reader2<T> {

        T read(JsonStream stream);

    }

}
