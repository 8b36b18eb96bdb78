package com.vellario.qualif;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Checks that a browser constant gives its WebDriver statement and keeps its name
 */
public class NavigateurTest {

    @Test
    public void constantGivesStatementAndName() {
        assertEquals("driver = new ChromeDriver();", Navigateur.CHROME.toString());
        assertEquals("CHROME", Navigateur.CHROME.name());
    }
}
