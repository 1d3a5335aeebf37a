/*
 * Pairs an EjectionConfig with a kind number that selects one ejection algorithm.
 */
package net.weldador;

import support.NullCheckHelper;

public final class EjectionSettings implements EjectionAlgorithm {

    public final int kind;
    public final EjectionConfig config;

    public EjectionSettings(EjectionConfig config, int kind  ) {

        switch (kind) {
            case 1:
                // Kind 1 needs a success rate rule and rejects a config without one; other kinds
                // store the config unchecked.
                NullCheckHelper.checkArgument(config.successRateConfig != null, "success rate ejection config is null");
                this.config = config;
                break;
            default:
                this.config = config;
        }
        this.kind = kind;
    }
}
