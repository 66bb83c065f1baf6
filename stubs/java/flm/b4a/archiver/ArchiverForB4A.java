// Stand-in for the Archiver library's ArchiverForB4A, written from the project's callers only:
// unzips with java.util.zip on a background thread, raising <ev>_unzipprogression(percent, filename)
// as it goes and <ev>_unzipdone(ok, nbOfFiles) at the end, on the application thread.
package flm.b4a.archiver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import anywheresoftware.b4a.BA;

public class ArchiverForB4A {
    /** dir + file name the zip (callers pass the full path as dir and "" as file) */
    public void AsyncUnZip(final BA ba, String dir, String file, final String destDir, String eventName) {
        final File zip = file == null || file.isEmpty() ? new File(dir) : new File(dir, file);
        final String ev = eventName.toLowerCase();
        Thread t = new Thread(() -> unzip(ba, zip, new File(destDir), ev), "b4j-unzip");
        t.setDaemon(true);
        t.start();
    }

    private void unzip(BA ba, File zip, File dest, String ev) {
        int files = 0;
        boolean ok;
        try (ZipFile z = new ZipFile(zip)) {
            int total = Math.max(1, z.size());
            int done = 0;
            int lastPercent = -1;
            Enumeration<? extends ZipEntry> entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                File out = new File(dest, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = z.getInputStream(e)) {
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    files++;
                }
                done++;
                int percent = done * 100 / total;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    ba.raiseEventFromDifferentThread(this, ev + "_unzipprogression", percent, e.getName());
                }
            }
            ok = true;
        } catch (Exception e) {
            ba.setLastException(e);
            ok = false;
        }
        ba.raiseEventFromDifferentThread(this, ev + "_unzipdone", ok, files);
    }
}
