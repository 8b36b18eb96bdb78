package com.vellario.qualif;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Writes the text files of the library: the arguments of the tests and the reports
 */
public class FileManager {

    /**
     * Writes the text in UTF-8 to the file, replacing what was there and creating the missing parent folders
     * @param path path of the file to write
     * @param text the text to write
     * @throws IOException if the folders or the file cannot be written
     */
    public static void write(String path, String text) throws IOException {
        Path file = Paths.get(path).toAbsolutePath();
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }
}
