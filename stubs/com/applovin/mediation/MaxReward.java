/* Stand-in of the AppLovin MAX ad SDK (com.applovin:applovin-sdk), an ad service that is not served: only the
 * classes and members the app calls. No network: loads succeed at once, shows put up a plain placeholder. */
package com.applovin.mediation;

public interface MaxReward {
}
