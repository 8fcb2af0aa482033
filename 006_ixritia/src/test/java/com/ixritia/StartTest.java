package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixritia.kitchen.MenuView;

public class StartTest {
    @Test
    public void startsOnTheMainMenuWithoutContinueWhenNoSaveExists() throws Exception {
        Play.start();
        assertNull(Game.instance);
        assertTrue(Play.screen() instanceof MenuView);
    }
}
