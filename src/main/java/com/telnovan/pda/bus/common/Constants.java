/*
 * Static settings: a fixed HTTP timeout and a settable MAC string.
 */
package com.telnovan.pda.bus.common;

public class Constants {

    public static final int httpOverTime = 5000;
    public static String MAC;

}
