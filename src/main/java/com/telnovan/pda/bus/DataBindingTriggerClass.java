/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.telnovan.pda.bus;

public class DataBindingTriggerClass {

}
