package com.ixritia;

/**
 * Main midlet entry point
 */
public class App extends Game {

}
