/*
 * Concrete entry class; all its behaviour comes from GameMidlet.
 */
package com.game;

public class App extends GameMidlet {
}
