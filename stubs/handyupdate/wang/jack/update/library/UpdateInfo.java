// Stand-in for the HandyUpdate library's update description: the fields the app's parser fills.
package wang.jack.update.library;

public class UpdateInfo {
    public String appName;
    public String appDescription;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String apkUrl;
}
