/*
 * Declares an empty class with no fields or methods.
 */
package com.dranevo.taxi.client.Util;

public class OrderDetialToOrderList {
}
