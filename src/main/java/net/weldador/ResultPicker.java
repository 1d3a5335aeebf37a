/*
 * Acts as one of two pickers, chosen by kind. Kind 0 fails every pick with a fixed status. Kind 1
 * wraps another picker, and when a pick lands on a subchannel it attaches a TrackingStreamFactory
 * bound to that subchannel's EndpointTracker.
 */
package net.weldador;

import picking.SubchannelPicker;
import rpc.AttributeKey;
import rpc.AttributeSet;
import rpc.CallStatus;
import rpc.PickOutcome;
import rpc.SubConnection;
import transport.PickArgs;
import transport.TrackingStreamFactory;
import util.ToStringBuilder;

public final class ResultPicker extends SubchannelPicker {

    public final int kind;
    public final Object value;

    public ResultPicker(CallStatus error) {
        // The kind records what value holds: a CallStatus for 0 and a SubchannelPicker for 1.
        super(0);
        kind = 0;
        this.value = error;
    }

    public ResultPicker(SubchannelPicker delegate) {
        super(0);
        kind = 1;
        this.value = delegate;
    }

    @Override
    public final PickOutcome pickSubchannel(PickArgs args) {

        switch (kind) {

            case 0:

                return PickOutcome.withError((CallStatus) value);

            default:

                PickOutcome original = ((SubchannelPicker) value).pickSubchannel(args);
                SubConnection subchannel = original.subchannel;
                // A pick without a subchannel is returned as it came; otherwise the tracker is
                // looked up under ENDPOINT_TRACKER_KEY in the subchannel's attributes.
                if (subchannel != null) {
                    AttributeSet attr = subchannel.getAttributes();
                    AttributeKey key = OutlierDetectionBalancer.ENDPOINT_TRACKER_KEY;
                    EndpointTracker tracker = (EndpointTracker) attr.data.get(key);
                    original = PickOutcome.withSubchannel(subchannel, new TrackingStreamFactory(this, tracker));
                }
                return original;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                ToStringBuilder helper = new ToStringBuilder(ResultPicker.class.getSimpleName());
                helper.add((CallStatus) value, "error");
                return helper.toString();

            default:
                // Kind 1 uses the superclass text.
                return super.toString();
        }
    }

}
