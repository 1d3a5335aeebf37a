/*
 * Forwards each balancer operation of a graceful switch to whichever child balancer should get it.
 * Every method casts this to GracefulSwitchBalancer, so that is the only subclass these methods
 * work for, and any other subclass fails with ClassCastException.
 */
package net.weldador;

import rpc.Balancer;
import rpc.CallStatus;
import rpc.ResolvedAddressList;
import rpc.Tracer;
import util.ToStringBuilder;

public abstract class DelegatingLoadBalancer extends Balancer {

    // Calls go to the pending balancer, or to the current one while nothing is pending.
    @Override
    public final boolean canHandleEmptyAddresses() {
        GracefulSwitchBalancer balancer = (GracefulSwitchBalancer) this;
        Balancer realLb = balancer.pendingLb;
        // When pendingLb equals the initialState placeholder, no switch is in progress. Until a
        // child is installed both fields hold the placeholder, so calls reach PendingLoadBalancer,
        // which throws on resolved addresses.
        if (realLb == balancer.initialState) {
            realLb = balancer.currentLb;
        }
        return realLb.canHandleEmptyAddresses();
    }

    @Override
    public final void handleResolutionError(CallStatus status) {
        GracefulSwitchBalancer balancer = (GracefulSwitchBalancer) this;
        Balancer realLb = balancer.pendingLb;
        if (realLb == balancer.initialState) {
            realLb = balancer.currentLb;
        }
        realLb.handleResolutionError(status);
    }

    @Override
    public final void handleResolvedAddresses(ResolvedAddressList resolvedAddresses) {
        GracefulSwitchBalancer balancer = (GracefulSwitchBalancer) this;
        Balancer realLb = balancer.pendingLb;
        if (realLb == balancer.initialState) {
            realLb = balancer.currentLb;
        }
        realLb.handleResolvedAddresses(resolvedAddresses);
    }

    @Override
    public final void requestConnection() {
        GracefulSwitchBalancer balancer = (GracefulSwitchBalancer) this;
        Balancer realLb = balancer.pendingLb;
        if (realLb == balancer.initialState) {
            realLb = balancer.currentLb;
        }
        realLb.requestConnection();
    }

    @Override
    public final String toString() {
        // The text shows the delegate picked by the same rule, so a log line tells which child
        // balancer is active.
        ToStringBuilder self = Tracer.toStringHelper(this);
        GracefulSwitchBalancer balancer = (GracefulSwitchBalancer) this;
        Balancer realLb = balancer.pendingLb;
        if (realLb == balancer.initialState) {
            realLb = balancer.currentLb;
        }
        self.add(realLb, "delegate");
        return self.toString();
    }
}
