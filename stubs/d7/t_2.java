// Stand-in for Firebase Auth's Google credential (id token; the access token is not kept).
package d7;

public final class t_2 {
    public final String idToken;

    public t_2(String idToken, String accessToken) {
        this.idToken = idToken;
    }
}
