// Stand-in for Google Sign-In's options: the fields and statics that Login reads.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s4.a_2;

public final class GoogleSignInOptions {
    public static final Scope x = new Scope("profile");
    public static final Scope y = new Scope("email");
    public static final Scope z = new Scope("openid");
    public static final Scope A = new Scope("https://www.googleapis.com/auth/games");
    /** DEFAULT_SIGN_IN. */
    public static final GoogleSignInOptions B = new GoogleSignInOptions(3, new ArrayList<>(List.of(z)), null, false, false, false, null, null, new HashMap<>(), null);

    public final ArrayList<Scope> n;
    public final Account o;
    public final boolean q;
    public final boolean r;
    public final String s;
    public final String t;
    public final ArrayList<a_2> u;
    public final String v;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, a_2> extensions, String logSessionId) {
        this.n = scopes;
        this.o = account;
        this.q = serverAuthCodeRequested;
        this.r = forceCodeForRefreshToken;
        this.s = serverClientId;
        this.t = hostedDomain;
        this.u = new ArrayList<>(extensions.values());
        this.v = logSessionId;
    }

    /** The extensions by type. */
    public static Map<Integer, a_2> U(List<a_2> extensions) {
        HashMap<Integer, a_2> map = new HashMap<>();
        if (extensions != null) for (a_2 e : extensions) map.put(e.type, e);
        return map;
    }
}
