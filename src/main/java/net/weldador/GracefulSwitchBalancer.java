/*
 * Moves a channel from one balancing policy to another: the new child runs as pending while the
 * current one keeps serving, and SwitchingChannel decides when to swap. A PendingLoadBalancer
 * placeholder fills both slots until a real child is installed.
 */
package net.weldador;

import factory.BalancerFactory;
import picking.SubchannelPicker;
import rpc.Balancer;
import rpc.ChannelState;
import support.NullCheckHelper;
import transport.BufferingPicker;

public final class GracefulSwitchBalancer extends DelegatingLoadBalancer {

    public static final BufferingPicker DEFAULT_PICKER = new BufferingPicker(1);

    public final PendingLoadBalancer initialState;
    public final NullCheckHelper parent;
    public Balancer currentLb;
    public ChannelState pendingState;
    public SubchannelPicker pendingPicker;
    public BalancerFactory pendingHelper;
    public Balancer pendingLb;
    public BalancerFactory previousHelper;
    public boolean readyFlag;

    public GracefulSwitchBalancer(SwitchingChannel nullCheckHelper) {
        initialState = new PendingLoadBalancer(this);
        currentLb = initialState;
        pendingLb = initialState;
        parent = nullCheckHelper;
    }

    // Publishes the pending state, shuts down the current balancer and promotes the pending one.
    public final void swapToPendingLb() {
        ChannelState state = pendingState;
        SubchannelPicker picker = pendingPicker;
        // Publishing first means the parent already holds the new picker when the old child stops.
        // Pending then goes back to the placeholder, so later calls see no switch in progress.
        parent.updateBalancingState(state, picker);
        currentLb.shutdown();
        currentLb = pendingLb;
        previousHelper = pendingHelper;
        pendingLb = initialState;
        pendingHelper = null;
    }

    @Override
    public final void shutdown() {
        // With nothing pending, this shuts down the placeholder, which does nothing.
        pendingLb.shutdown();
        currentLb.shutdown();
    }
}
