/*
 * Holder for UHF reader parameters. Only named as a field type; nothing is stored in it yet.
 */
package com.telnovan.pda.bus.pda;

public class ReaderParams {
}
