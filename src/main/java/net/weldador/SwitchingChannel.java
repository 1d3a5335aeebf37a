/*
 * Serves as the helper a child balancer talks to, in one of two roles fixed by kind. Kind 0
 * belongs to a GracefulSwitchBalancer: it decides whether a child's state update is published,
 * held as pending or triggers the swap. Kind 1 belongs to OutlierDetectionBalancer: it wraps
 * pickers in ResultPicker and subchannels in TrackedSubchannel so calls and ejections are tracked
 * per endpoint.
 */
package net.weldador;

import java.util.List;

import picking.SubchannelPicker;
import rpc.AddressGroup;
import rpc.Balancer;
import rpc.CallStatus;
import rpc.ChannelState;
import rpc.StateInfo;
import rpc.StateListener;
import rpc.SubConnection;
import rpc.SubchannelArgs;
import support.NullCheckHelper;

public final class SwitchingChannel extends ForwardingChannel {
    
    public final int kind;
    public final Balancer owner;
    /**
     * For kind 0 the constructor leaves child unset, and it must be given the served balancer;
     * while it is null it matches neither slot and updates are ignored.
     */
    public Object child;

    public SwitchingChannel(OutlierDetectionBalancer balancer, NullCheckHelper child) {
        kind = 1;
        owner = balancer;
        this.child = child;
    }

    public SwitchingChannel(GracefulSwitchBalancer balancer) {
        kind = 0;
        owner = balancer;
    }


    @Override
    public final void updateBalancingState(ChannelState newState, SubchannelPicker newPicker) {
        
        switch (kind) {
            case 0:
                // The pending balancer takes over once it is READY or the current one leaves READY.
                GracefulSwitchBalancer lb = (GracefulSwitchBalancer) owner;
                Balancer realLb = (Balancer) child;
                if (realLb == lb.pendingLb) {
                    ChannelState state = ChannelState.READY;
                    // A pending child may report only while the current one is READY, or
                    // checkState fails. Its state is held, not published: CONNECTING is stored and
                    // READY swaps it in.
                    NullCheckHelper.checkState(lb.readyFlag, "there's pending lb while current lb has been out of READY");
                    lb.pendingState = newState;
                    lb.pendingPicker = newPicker;
                    if (newState == state) {
                        lb.swapToPendingLb();
                    }
                } else if (realLb == lb.currentLb) {
                    // The current child's readiness is recorded. If it drops to CONNECTING while a
                    // pending child exists, the swap publishes the pending child's stored state
                    // instead. Updates from a balancer in neither slot are dropped.
                    lb.readyFlag = (newState == ChannelState.READY);
                    if (lb.readyFlag || lb.pendingLb == lb.initialState) {
                        lb.parent.updateBalancingState(newState, newPicker);
                    } else {
                        lb.swapToPendingLb();
                    }
                }
                break;

        // Kind 1 wraps the picker so that each pick carries endpoint tracking.
        default:

            ((NullCheckHelper) child).updateBalancingState(newState, new ResultPicker(newPicker));
        }
    }

    @Override
    public final SubConnection createSubchannel(SubchannelArgs args) {

        switch (kind) {

            case 1:

                OutlierDetectionBalancer balancer = (OutlierDetectionBalancer) owner;
                TrackedSubchannel subchannel = new TrackedSubchannel(balancer, ((NullCheckHelper) child).createSubchannel(args));
                List<AddressGroup> addrs = args.addressGroups;
                // Tracking applies only to a single address that has a tracker, keyed by the first
                // address of the first group; other subchannels are wrapped but not tracked.
                if (OutlierDetectionBalancer.hasSingleAddress(addrs) && balancer.trackers.containsKey(addrs.get(0).addresses.get(0))) {
                    Object key = addrs.get(0).addresses.get(0);
                    EndpointTracker tracker = (EndpointTracker) balancer.trackers.get(key);
                    tracker.trackSubchannel(subchannel);
                    if (tracker.isEjected()) {
                        subchannel.ejected = true;
                        StateListener listener = subchannel.stateListener;
                        CallStatus unavailable = CallStatus.UNAVAILABLE;
                        NullCheckHelper.checkArgument(!unavailable.isOk(), "The error status must not be OK");
                        listener.onStateChange(new StateInfo(ChannelState.TRANSIENT_FAILURE, unavailable));
                    }
                }
                return subchannel;

            default:

                // Kind 0 creates subchannels through the switch's parent.
                return delegate().createSubchannel(args);
        }
    }

    @Override
    public final NullCheckHelper delegate() {

        switch (kind) {

            case 0:

                GracefulSwitchBalancer balancer = (GracefulSwitchBalancer) owner;
                return balancer.parent;

            default:

                return (NullCheckHelper) child;
        }
    }
}
