/*
 * Carries one xt_ck_sb_xsp row between callers and XtcksbxspBO as eleven String fields, each with
 * a getter and setter and no validation or conversion. Add and Update read ten of them; fqfaid is
 * held here but those methods do not store it.
 */
package com.talsanex.old.jzzc1;

public class XtcksbxspVO {

    public XtcksbxspVO() {
    }

    public String getKzfsid() {
        return kzfsid;
    }

    public void setKzfsid(String kzfsid) {
        this.kzfsid = kzfsid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXskd() {
        return xskd;
    }

    public void setXskd(String xskd) {
        this.xskd = xskd;
    }

    public String getXsgd() {
        return xsgd;
    }

    public void setXsgd(String xsgd) {
        this.xsgd = xsgd;
    }

    public String getXsscid() {
        return xsscid;
    }

    public void setXsscid(String xsscid) {
        this.xsscid = xsscid;
    }

    public String getXsscms() {
        return xsscms;
    }

    public void setXsscms(String xsscms) {
        this.xsscms = xsscms;
    }

    public String getXshdid() {
        return xshdid;
    }

    public void setXshdid(String xshdid) {
        this.xshdid = xshdid;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * fqfaid is not among the columns XtcksbxspBO.Add and Update write; AddFQ takes its fqfaid as
     * a separate argument.
     */
    public String getFqfaid() {
        return fqfaid;
    }

    public void setFqfaid(String fqfaid) {
        this.fqfaid = fqfaid;
    }

    /**
     * Fields are package-private and start as null; every value, whatever its column, is a String
     * that Add and Update hand to SqlConfig unchanged.
     */
    String id;
    String xskd;
    String xsgd;
    String xsscid;
    String xsscms;
    String xshdid;
    String isupdate;
    String ip;
    String url;
    String fqfaid;
    String kzfsid;
}
