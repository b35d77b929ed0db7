package com.lenovo.vcs.familycircle.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** Plain JUnit: every entry of aapt's symbol table (target/aapt/R.txt) carries the id of the hand-written R classes. */
public class ResourceIdsTest {

    private static void collect(Class<?> r, Map<String, Integer> into) throws Exception {
        for (Class<?> type : r.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                    into.put(type.getSimpleName() + "/" + f.getName(), f.getInt(null));
                }
            }
        }
    }

    @Test
    public void aaptIdsMatchHandWrittenR() throws Exception {
        Map<String, Integer> tv = new HashMap<>();
        Map<String, Integer> coverflow = new HashMap<>();
        collect(R.class, tv);
        collect(com.lenovo.vcs.coverflow.R.class, coverflow);
        int checked = 0;
        for (String line : Files.readAllLines(Paths.get("target/aapt/R.txt"))) {
            String[] p = line.trim().split(" ");
            // Only lines of the form "int TYPE NAME ID" are checked; int[] lines and styleable
            // entries are skipped.
            if (!p[0].equals("int") || p.length != 4 || p[1].equals("styleable")) {
                continue;
            }
            String key = p[1] + "/" + p[2];
            // decode() reads aapt's hex ids, e.g. 0x7f020001.
            int id = Integer.decode(p[3]);
            // Each key must be in at least one of the two R classes, and every class that has it
            // must agree.
            assertFalse("not in R.java: " + key, !tv.containsKey(key) && !coverflow.containsKey(key));
            if (tv.containsKey(key)) {
                // The cast picks assertEquals(String, long, long) rather than the Object overload.
                assertEquals(key, (long) tv.get(key), id);
            }
            if (coverflow.containsKey(key)) {
                assertEquals(key, (long) coverflow.get(key), id);
            }
            checked++;
        }
        // Stops an empty file, or one with every line skipped, from passing with nothing checked.
        assertFalse("R.txt is empty", checked == 0);
    }
}
