/*
 * Stands in as the child balancer before a real policy is chosen. A resolution error is reported
 * to the parent as TRANSIENT_FAILURE with a picker that fails every pick with that status, and
 * resolved addresses are refused with IllegalStateException.
 */
package net.weldador;

import rpc.Balancer;
import rpc.CallStatus;
import rpc.ChannelState;
import rpc.ResolvedAddressList;

public final class PendingLoadBalancer extends Balancer {

    public final GracefulSwitchBalancer owner;

    public PendingLoadBalancer(GracefulSwitchBalancer completabeL) {
        owner = completabeL;
    }

    @Override
    public final void handleResolutionError(CallStatus status) {
        owner.parent.updateBalancingState(ChannelState.TRANSIENT_FAILURE, new ResultPicker(status));
    }

    @Override
    public final void handleResolvedAddresses(ResolvedAddressList resolvedAddresses) {
        throw new IllegalStateException("GracefulSwitchLoadBalancer must switch to a load balancing "
                    + "policy before handling ResolvedAddresses");
    }

    @Override
    public final void shutdown() {
    }
}
