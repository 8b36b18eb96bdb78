import com.vellario.qualif.groovy.selenium.JunitRunner;

/**
 * Plays the library's caller: runs the compiled test class in a folder against a URL and a browser.
 */
public class RunSample {

    /**
     * Prints the library's answer
     * @param args the URL, the browser (CHROME, FIREFOX, INTERNET_EXPLORER) and the folder of the compiled test class
     */
    public static void main(String[] args) {
        System.out.println(new JunitRunner().runJunitString(args[0], args[1], args[2]));
    }
}
