/*
 * Holder for reader settings kept in preferences. Only named as a field type; nothing is stored in
 * it yet.
 */
package com.telnovan.pda.bus.pda;

public class SPconfig {
}
