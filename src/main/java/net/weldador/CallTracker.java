/*
 * Counts each finished call as a success or a failure on the EndpointTracker it belongs to, which
 * feeds the outlier ejection rules.
 */
package net.weldador;

import java.util.concurrent.atomic.AtomicLong;

import rpc.CallStatus;
import rpc.Tracer;

public final class CallTracker extends Tracer {

    public final EndpointTracker tracker;

    public CallTracker(EndpointTracker tracker) {
        this.tracker = tracker;
    }

    // Counts finished calls only when an ejection rule is configured.
    @Override
    public final void onStreamClosed(CallStatus status) {
        EndpointTracker tracker = this.tracker;
        boolean success = status.isOk();
        if (tracker.config.successRateConfig == null
                && tracker.config.failureRateConfig == null) {
            return;
        }
        // The increments go to activeCallCounter, while EndpointTracker.getCallCount reads
        // inactiveCallCounter. The volatile field is read again at each increment.
        if (success) {
            ((AtomicLong) tracker.activeCallCounter.successCount).getAndIncrement();
        } else {
            ((AtomicLong) tracker.activeCallCounter.failureCount).getAndIncrement();
        }
    }
}
