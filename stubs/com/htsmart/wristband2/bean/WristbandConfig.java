// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

import com.htsmart.wristband2.bean.config.*;

public class WristbandConfig {
    private final WristbandVersion wristbandVersion;
    private final DrinkWaterConfig drinkWaterConfig = new DrinkWaterConfig();
    private final HealthyConfig healthyConfig = new HealthyConfig();
    private final NotDisturbConfig notDisturbConfig = new NotDisturbConfig();
    private final SedentaryConfig sedentaryConfig = new SedentaryConfig();
    private final TurnWristLightingConfig turnWristLightingConfig = new TurnWristLightingConfig();

    /** The configuration of a watch whose firmware says rawVersion, built for project. */
    public WristbandConfig(String rawVersion, String project) { wristbandVersion = new WristbandVersion(rawVersion, project); }

    public WristbandVersion getWristbandVersion() { return wristbandVersion; }
    public DrinkWaterConfig getDrinkWaterConfig() { return drinkWaterConfig; }
    public HealthyConfig getHealthyConfig() { return healthyConfig; }
    public NotDisturbConfig getNotDisturbConfig() { return notDisturbConfig; }
    public SedentaryConfig getSedentaryConfig() { return sedentaryConfig; }
    public TurnWristLightingConfig getTurnWristLightingConfig() { return turnWristLightingConfig; }
}
