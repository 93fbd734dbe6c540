/*
 * One tab entry for the personal page: an int icon, a name, a URL to open and a head flag.
 */
package com.mall.ddbox.bean.me;

public class MeTabBean {
    public int icon;
    public String name;
    public String openUrl;
    public boolean isHead;

    /**
     * Leaves isHead at its default of false.
     */
    public MeTabBean(int icon, String name, String openUrl) {
        this.icon = icon;
        this.name = name;
        this.openUrl = openUrl;
    }

    public MeTabBean(int icon, String name, String openUrl, boolean isHead) {
        this.icon = icon;
        this.name = name;
        this.openUrl = openUrl;
        this.isHead = isHead;
    }
}
