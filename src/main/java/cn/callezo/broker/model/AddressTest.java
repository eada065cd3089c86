/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.callezo.broker.model;

public class AddressTest {
}
