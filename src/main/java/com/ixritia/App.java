/*
 * Entry class that inherits all of its behaviour from Game and adds nothing.
 */
package com.ixritia;

public class App extends Game {
}
