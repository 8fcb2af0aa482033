/*
 * Callback that receives a single integer result.
 */
package com.game;

public interface ResultListener {
    public void onResult(int result);
}
