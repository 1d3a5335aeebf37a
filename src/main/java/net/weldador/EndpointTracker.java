/*
 * Tracks one endpoint's ejection state and the subchannels that connect to it. Ejecting records a
 * start time and sends TRANSIENT_FAILURE with UNAVAILABLE to every tracked subchannel's listener.
 * Unejecting clears the time and replays each subchannel's last real state. trackSubchannel brings
 * a newly added subchannel in line with the current state.
 */
package net.weldador;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

import billing.subscriptions.SubscriptionConnectionListener;
import common.ConnectionCallback;
import rpc.CallStatus;
import rpc.ChannelState;
import rpc.StateInfo;
import rpc.StateListener;
import support.NullCheckHelper;

public final class EndpointTracker {

    /**
     * Volatile because CallTracker reads it on every finished call and increments whichever object
     * it holds at that moment.
     */
    public volatile SubscriptionConnectionListener activeCallCounter;
    public SubscriptionConnectionListener inactiveCallCounter;
    public Long ejectedSince;
    public int ejectionCount = 0;
    public EjectionConfig config;
    public final HashSet<TrackedSubchannel> subchannels;

    public EndpointTracker(EjectionConfig config) {
        activeCallCounter = new SubscriptionConnectionListener((ConnectionCallback) null);
        inactiveCallCounter = new SubscriptionConnectionListener((ConnectionCallback) null);
        subchannels = new HashSet<>();
        this.config = config;
    }

    public final void trackSubchannel(TrackedSubchannel subchannel) {
        // Only a change is reported: a subchannel already marked ejected gets no second failure,
        // and one not ejected gets nothing while the tracker is healthy.
        if (isEjected() && !subchannel.ejected) {
            subchannel.ejected = true;
            StateListener listener = subchannel.stateListener;
            CallStatus unavailable = CallStatus.UNAVAILABLE;
            NullCheckHelper.checkArgument(!unavailable.isOk(), "The error status must not be OK");
            listener.onStateChange(new StateInfo(ChannelState.TRANSIENT_FAILURE, unavailable));
        } else if (!isEjected() && subchannel.ejected) {
            subchannel.ejected = false;
            // A subchannel with no recorded state stays silent when it is unejected.
            if (subchannel.lastState != null) {
                subchannel.stateListener.onStateChange(subchannel.lastState);
            }
        }
        subchannel.tracker = this;
        subchannels.add(subchannel);
    }

    public final void eject(long ejectionStartTime) {
        ejectedSince = ejectionStartTime;
        // Calling eject again while already ejected overwrites the start time, counts once more
        // and notifies every subchannel again.
        ejectionCount++;
        for (TrackedSubchannel subChannel : subchannels) {
            subChannel.ejected = true;
            StateListener listener = subChannel.stateListener;
            CallStatus unavailable = CallStatus.UNAVAILABLE;
            NullCheckHelper.checkArgument(!unavailable.isOk(), "The error status must not be OK");
            listener.onStateChange(new StateInfo(ChannelState.TRANSIENT_FAILURE, unavailable));
        }
    }

    public final long getCallCount() {
        // Adds the inactive counter's successes and failures; 7 successes and 3 failures give 10.
        long callCountsSinceStart = ((AtomicLong) inactiveCallCounter.successCount).get();
        long callCountsSinceLastReport = ((AtomicLong) inactiveCallCounter.failureCount).get();
        return callCountsSinceStart + callCountsSinceLastReport;
    }

    public final boolean isEjected() {
        return ejectedSince != null;
    }

    public final void uneject() {
        // Fails unless the endpoint is currently ejected.
        NullCheckHelper.checkState(ejectedSince != null, "not currently ejected");
        ejectedSince = null;
        for (TrackedSubchannel subChannel : subchannels) {
            subChannel.ejected = false;
            if (subChannel.lastState != null) {
                subChannel.stateListener.onStateChange(subChannel.lastState);
            }
        }
    }
}
