package cn.sylarel.ai.model;

import java.io.Serializable;

/**
 * A language of photo translation: its code as the translation service takes it and its name.
 */
public class Locale implements Serializable {
    private String language;
    private String country;

    public Locale(String language, String country) {
        this.language = language;
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }
}
