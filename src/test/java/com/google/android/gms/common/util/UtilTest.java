/*
 * Checks CollectionUtils' map and set factories: repeated keys keep their last value, duplicates
 * in sets collapse, results refuse changes, and key and value arrays of unequal length fail with a
 * fixed message. It also checks ProcessUtils.getMyProcessName before and after ShadowProcess sets
 * the pid to this JVM's real pid.
 */
package com.google.android.gms.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** CollectionUtils' map and set factories, and ProcessUtils' process name. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Passes only when put throws UnsupportedOperationException; the AssertionError from fail is
     * not caught, so a map that accepts the put fails the test.
     */
    private static void assertUnmodifiable(Map<String, Integer> map) {
        try {
            map.put("x", 0);
            fail("modifiable");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void theMapFactoriesKeepTheLastValueOfARepeatedKey() {
        // Pairs a→1, b→2, a→3 give two entries, and the later a→3 replaces a→1.
        Map<String, Integer> three = CollectionUtils.mapOf("a", 1, "b", 2, "a", 3);
        assertEquals(2, three.size());
        assertEquals(Integer.valueOf(3), three.get("a"));
        assertUnmodifiable(three);

        // Map.equals compares entries only, so any empty or one-entry map type the factory returns
        // passes.
        assertEquals(Collections.emptyMap(), CollectionUtils.mapOfKeyValueArrays(new String[0], new Integer[0]));
        assertEquals(Collections.singletonMap("k", 1), CollectionUtils.mapOfKeyValueArrays(new String[]{"k"}, new Integer[]{1}));
        // Keys k, l, k with 1, 2, 3 give k→3 and l→2.
        Map<String, Integer> pairs = CollectionUtils.mapOfKeyValueArrays(new String[]{"k", "l", "k"}, new Integer[]{1, 2, 3});
        assertEquals(2, pairs.size());
        assertEquals(Integer.valueOf(3), pairs.get("k"));
        assertUnmodifiable(pairs);
    }

    @Test
    public void keyAndValueArraysOfUnequalLengthThrow() {
        try {
            CollectionUtils.mapOfKeyValueArrays(new String[]{"k", "l"}, new Integer[]{1});
            fail("no exception");
        } catch (IllegalArgumentException expected) {
            // The message names the key count first and the value count second: 2 keys against 1
            // value.
            assertEquals("Key and values array lengths not equal: 2 != 1", expected.getMessage());
        }
    }

    @Test
    public void theSetFactoriesDropDuplicatesAndAreUnmodifiable() {
        assertEquals(Collections.singleton("a"), CollectionUtils.setOf("a"));
        assertEquals(Collections.singleton("a"), CollectionUtils.setOf("a", "a"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), CollectionUtils.setOf("a", "b", "c"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), CollectionUtils.setOf("a", "b", "c", "a"));
        // The explicit type argument and array argument pick the array overload, which must give
        // an empty set for no elements.
        assertEquals(Collections.emptySet(), CollectionUtils.<String>setOf(new String[0]));
        Set<Integer> many = CollectionUtils.<Integer>setOf(new Integer[]{1, 2, 3, 4, 5, 1});
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5)), many);
        try {
            many.add(6);
            fail("modifiable");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void theProcessNameIsNullForPidZeroAndElseThisProcessCommandLine() throws Exception {
        // Before any setPid the name is expected to be null, which the test name puts down to pid
        // zero.
        assertNull(ProcessUtils.getMyProcessName());
        // /proc/self links to this JVM's own pid directory, so the canonical name is that pid as
        // text.
        String self = new File("/proc/self").getCanonicalFile().getName();
        ShadowProcess.setPid(Integer.parseInt(self));
        // cmdline ends in a NUL byte, which trim removes as a character at or below space; NULs
        // between arguments stay.
        String commandLine = new String(Files.readAllBytes(new File("/proc/" + self + "/cmdline").toPath())).trim();
        assertEquals(commandLine, ProcessUtils.getMyProcessName());
    }
}
