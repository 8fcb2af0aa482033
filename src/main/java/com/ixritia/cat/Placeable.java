/*
 * Something placed on a level that can test whether it covers a point.
 */
package com.ixritia.cat;

import com.ixritia.Point;

public interface Placeable {

   int getLevel();

   boolean contains(Point point);

}
