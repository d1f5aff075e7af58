// Stand-in for the ad SDK's error type, handed to a listener when a load fails.
package com.applovin.mediation;

public interface MaxError {
}
