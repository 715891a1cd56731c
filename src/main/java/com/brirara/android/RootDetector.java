/*
 * Checks whether the device looks rooted by starting one shell process and sending it commands.
 * For each PATH directory it stats and then lists an su file, then looks for a superuser app in
 * /system/app, and finally checks the build tags for test-keys or dev-keys. runShellCommand writes
 * through the shared writer field and polls the two reader fields via readAll, so isRooted must
 * set those fields before any command runs. The process is destroyed when isRooted returns.
 */
package com.brirara.android;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

final class RootDetector {

    private static TagLogger logger = new TagLogger(RootDetector.class);

    private OutputStreamWriter shellWriter;
    private Reader stdoutReader;
    private Reader stderrReader;

    /**
     * Requires PATH to be set. A separator is added to each entry so a file name can be appended,
     * e.g. /system/bin becomes /system/bin/.
     */
    private List getPathDirectories() {
        List directories = new ArrayList();
        String[] paths = System.getenv("PATH").split(":");
        for (String path : paths) {
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            directories.add(path);
        }
        return directories;
    }

    /**
     * Busy-polls both streams until either yields text, then returns at once, possibly with only
     * part of the command's output. Every command sent must therefore print something, or this
     * loop keeps polling.
     */
    public String runShellCommand(String command, String argument) throws IOException {
        shellWriter.write(String.format("%s %s\n", command, argument));
        shellWriter.flush();

        // Wait until the shell produced any output on stdout or stderr
        String result = "";
        while(TextUtils.isEmpty(result)) {
            result += readAll(stdoutReader);
            result += readAll(stderrReader);
        }
        return result;
    }

    boolean isRooted() {
        List directories = getPathDirectories();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("/system/bin/sh");
            stdoutReader = new InputStreamReader(process.getInputStream(), UsdkThreeDS2ServiceImpl.utf8Charset);
            stderrReader = new InputStreamReader(process.getErrorStream(), UsdkThreeDS2ServiceImpl.utf8Charset);
            shellWriter = new OutputStreamWriter(process.getOutputStream(), UsdkThreeDS2ServiceImpl.utf8Charset);

            for (String directory : (List<String>) directories) {
                String path = directory + "su";
                String result = runShellCommand("stat", path);
                // stat prints a File: line for an existing path; requiring su as well avoids
                // matching unrelated output.
                if (result.contains("File: ") && result.contains("su")) {
                    logger.debug("su was found here: " + directory);
                    return true;
                }
                else {
                    // Fallback when stat shows no match: ls prints exactly the path, e.g.
                    // /system/xbin/su, only when the file exists.
                    result = runShellCommand("ls", path);
                    if (result.trim().equals(path)) {
                        logger.debug("su was found here: " + directory);
                        return true;
                    }
                }
            }

            String result = runShellCommand("ls", "/system/app/");
            if (result.toLowerCase().contains("superuser")) {
                return true;
            }

            // A null Build.TAGS counts as not rooted.
            String tags = Build.TAGS;
            return tags != null && (tags.contains("test-keys") || tags.contains("dev-keys"));
        }
        catch (IOException e) {
            // An I/O failure counts as not rooted.
            logger.error("Can't detect root", e);
        }
        finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Returns an empty string without blocking when the reader has nothing ready. Otherwise it
     * reads 500-character blocks until a short read; for example 700 ready characters are read as
     * 500 and then 200.
     */
    private String readAll(Reader reader) throws IOException {
        StringBuilder result = new StringBuilder();
        int readCount;
        if (reader.ready()) {
            final int blockSize = 500;
            char[] buffer = new char[blockSize];
            do {
                readCount = reader.read(buffer);
                result.append(new String(buffer, 0, readCount));
            } while (readCount >= blockSize);
        }
        return result.toString();
    }
}
