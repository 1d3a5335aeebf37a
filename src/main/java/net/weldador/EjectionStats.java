/*
 * Keeps EndpointTrackers in a map and reports what share of them is ejected.
 */
package net.weldador;

import java.util.Collection;
import java.util.HashMap;

import collect.MapWrapper;

public final class EjectionStats extends MapWrapper {

    public final HashMap trackers;

    public EjectionStats() {
        trackers = new HashMap<>();
    }

    public final double getEjectionPercentage() {
        HashMap map = this.trackers;
        // An empty map returns 0.0 instead of dividing by zero.
        if (map.isEmpty()) {
            return 0.0;
        }
        int total = 0;
        int ejected = 0;

        for (EndpointTracker tracker : (Collection<EndpointTracker>) map.values()) {
            ++total;
            if (tracker.isEjected()) {
                ++ejected;
            }
        }

        // Dividing as doubles avoids integer division: 1 ejected out of 4 gives 25.0, not 0.
        return (double) ejected / (double) total * 100.0;
    }
}
