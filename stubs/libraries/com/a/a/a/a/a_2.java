/*
 * Stand-in for an item of the popup list library: a = the item's id, b = its title.
 */
package com.a.a.a.a;

public final class a_2 {
  public int a;
  public String b;

  a_2(int id) {
    a = id;
  }

  @Override
  public String toString() {
    return b;
  }
}
