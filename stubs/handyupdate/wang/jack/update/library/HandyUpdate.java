// Stand-in for the HandyUpdate library, which no registry serves here: it only keeps the parser
// that the app registers, for the update check that the library would run with it.
package wang.jack.update.library;

public class HandyUpdate {
    private static UpdateParseListener parseListener;

    public interface UpdateParseListener {
        UpdateInfo getUpdateInfo(String httpResult);
    }

    public static void setCustomParseListener(UpdateParseListener listener) {
        parseListener = listener;
    }

    public static UpdateParseListener getCustomParseListener() {
        return parseListener;
    }
}
