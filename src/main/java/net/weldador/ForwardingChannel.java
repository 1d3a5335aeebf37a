/*
 * Passes executor, sync context, name resolution refresh and logger requests straight to the
 * helper that delegate() returns, which each subclass chooses. toString names that delegate.
 */
package net.weldador;

import java.util.concurrent.ScheduledExecutorService;

import rpc.SyncContext;
import rpc.Tracer;
import support.NullCheckHelper;
import util.ToStringBuilder;

public abstract class ForwardingChannel extends NullCheckHelper {

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        return delegate().getScheduledExecutor();
    }

    @Override
    public final SyncContext getSyncContext() {
        return delegate().getSyncContext();
    }

    @Override
    public final void refreshNameResolution() {
        delegate().refreshNameResolution();
    }

    @Override
    public final Tracer getChannelLogger() {
        return delegate().getChannelLogger();
    }

    @Override
    public final String toString() {
        ToStringBuilder self = Tracer.toStringHelper(this);
        self.add(delegate(), "delegate");
        return self.toString();
    }

    /**
     * Must not return null, since every forwarded method calls straight into its result.
     */
    public abstract NullCheckHelper delegate();
}
