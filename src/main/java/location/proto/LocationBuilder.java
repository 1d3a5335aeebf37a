/*
 * Builds Location messages by writing latitude and longitude through Location's static setters.
 * copyOnWrite runs first, so an instance that was already built is copied rather than changed.
 */
package location.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LocationBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public LocationBuilder() {
        super(Location.getDefaultInstance());
    }

    public final void setLatitude(double latitude) {
        copyOnWrite();
        Location.setLatitude((Location) this.instance, latitude);
    }

    public final void setLongitude(double longitude) {
        copyOnWrite();
        Location.setLongitude((Location) this.instance, longitude);
    }
}
