package com.vellario.qualif;

/**
 * Enum of the differents browsers possibles for the selenium test
 */
public enum Navigateur {
    INTERNET_EXPLORER("driver = new InternetExplorerDriver();"),
    CHROME("driver = new ChromeDriver();"),
    FIREFOX("driver = new FirefoxDriver();");

    /**
     * Holds the Java statement that creates the matching WebDriver; toString returns it instead of
     * the constant name, so use name() to get the constant.
     */
    private String line;

    Navigateur(String line) {
        this.line = line;
    }

    @Override
    public String toString() {
        return line;
    }
}
