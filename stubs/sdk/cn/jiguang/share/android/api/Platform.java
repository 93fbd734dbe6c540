// Stand-in for JShare's cn.jiguang.share.android.api.Platform (not served by a registry): the
// platform a share went to, by name.
package cn.jiguang.share.android.api;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
