/*
 * Bundles the outlier ejection settings in final fields: timing limits, the ejection cap, the two
 * rule sets and a child policy. The fields are boxed, so any of them may be null.
 */
package net.weldador;

import rules.EjectionRule;
import transport.ChildPolicy;

public final class EjectionConfig {
    public final Long interval;
    public final Long baseEjectionTime;
    public final Long maxEjectionTime;
    public final Integer maxEjectionPercent;
    /**
     * CallTracker skips counting when both rule fields are null, and EjectionSettings of kind 1
     * requires successRateConfig.
     */
    public final EjectionRule successRateConfig;
    public final EjectionRule failureRateConfig;
    public final ChildPolicy healthCheckConfig;

    public EjectionConfig(Long interval,
                   Long baseEjectionTimeNanos,
                   Long maxEjectionTimeNanos,
                   Integer maxEjectionPercent,
                   EjectionRule successRateEjection,
                   EjectionRule failureRateEjection,
                   ChildPolicy healthCheck
    ) {
        this.interval = interval;
        this.baseEjectionTime = baseEjectionTimeNanos;
        this.maxEjectionTime = maxEjectionTimeNanos;
        this.maxEjectionPercent = maxEjectionPercent;
        this.successRateConfig = successRateEjection;
        this.failureRateConfig = failureRateEjection;
        this.healthCheckConfig = healthCheck;
    }

}
