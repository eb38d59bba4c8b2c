package cn.sylarel.merchants.app.marketservice.model;

/**
 * One translated utterance kept on the device (speech_table): the text said, its translation and
 * the language spoken (0 Chinese, 1 English). Ordered by id, oldest first.
 */
public class Speech implements Comparable<Speech> {
    private int id;
    private String srcLang;
    private String dstLang;
    private int type;

    public Speech() {
    }

    public Speech(String srcLang, String dstLang, int type) {
        this.srcLang = srcLang;
        this.dstLang = dstLang;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSrcLang() {
        return srcLang;
    }

    public void setSrcLang(String srcLang) {
        this.srcLang = srcLang;
    }

    public String getDstLang() {
        return dstLang;
    }

    public void setDstLang(String dstLang) {
        this.dstLang = dstLang;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(Speech other) {
        return Integer.compare(id, other.id);
    }
}
