// Stand-in for Play services' OAuth scope.
package com.google.android.gms.common.api;

import java.util.Objects;

public final class Scope {
    public final String uri;

    /**
     * No empty-URI check here, unlike the real Scope.
     */
    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && ((Scope) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }
}
