/*
 * Serializable, mutable pair of a phone string and a city string, with no checks on either value;
 * both are null until set.
 */
package cn.sylarel.lib.base.model.response;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An account of the login history.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PickLogin implements Serializable {
    private String phone;
    private String city;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
