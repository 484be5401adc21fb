/*
 * Stand-in for the popup list library's listener: told of the item tapped.
 */
package com.a.a.a.a;

public interface f {
  void a(a_2 item);
}
