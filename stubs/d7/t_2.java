// Stand-in for Firebase Auth's Google credential (id token, access token).
package d7;

public final class t_2 {
    public final String idToken;
    public final String accessToken;

    public t_2(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
