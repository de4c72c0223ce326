// Stand-in for com.google.android.gms.ads.LoadAdError: an error code and message.
package o5;

public class m_2 {
    private final int code;
    private final String message;

    public m_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError(code " + code + ", " + message + ")";
    }
}
