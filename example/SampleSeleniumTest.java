import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.vellario.qualif.Navigateur;
import org.junit.Test;

/**
 * A sample test class as the library runs it: it reads "NAV|URL" from the arguments file,
 * prints the WebDriver statement of that browser and checks that the page can be read.
 */
public class SampleSeleniumTest {

    @Test
    public void pageCanBeRead() throws Exception {
        String[] arguments = new String(Files.readAllBytes(Paths.get("target/arguments/arguments.txt")),
                StandardCharsets.UTF_8).split("\\|", 2);
        System.out.println(Navigateur.valueOf(arguments[0]));
        try (InputStream page = new URL(arguments[1]).openStream()) {
            assertTrue(page.read() >= 0);
        }
    }
}
