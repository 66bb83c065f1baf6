package com.ralsano.tail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TailWrapperTest {
    @TempDir
    Path dir;

    @Test
    void readGivesTheLastLineOfTheLogAndNullForAMissingFile() throws Exception {
        Path log = dir.resolve("debug.log");
        Files.writeString(log, "first line\nsecond line\nUpdateTip: height=12\n");
        // the live debug window reads with 2: the last line and its line break
        assertEquals("UpdateTip: height=12\n", new TailWrapper().Read(log.toString(), 2));
        // one line: the last line, without its line break
        assertEquals("UpdateTip: height=12", new TailWrapper().Read(log.toString(), 1));
        // the log's UTF-8 text comes back as written
        Files.writeString(log, "first line\nPeer \u00e4\u20ac connected\n");
        assertEquals("Peer \u00e4\u20ac connected\n", new TailWrapper().Read(log.toString(), 2));
        // A missing file gives null, not an exception.
        assertNull(new TailWrapper().Read(dir.resolve("missing.log").toString(), 2));
    }
}
