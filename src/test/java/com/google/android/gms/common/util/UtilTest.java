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

/** e's map and set factories, and n's process name. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private static void assertUnmodifiable(Map<String, Integer> map) {
        try {
            map.put("x", 0);
            fail("modifiable");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void theMapFactoriesKeepTheLastValueOfARepeatedKey() {
        Map<String, Integer> three = e.a("a", 1, "b", 2, "a", 3);
        assertEquals(2, three.size());
        assertEquals(Integer.valueOf(3), three.get("a"));
        assertUnmodifiable(three);

        assertEquals(Collections.emptyMap(), e.a(new String[0], new Integer[0]));
        assertEquals(Collections.singletonMap("k", 1), e.a(new String[]{"k"}, new Integer[]{1}));
        Map<String, Integer> pairs = e.a(new String[]{"k", "l", "k"}, new Integer[]{1, 2, 3});
        assertEquals(2, pairs.size());
        assertEquals(Integer.valueOf(3), pairs.get("k"));
        assertUnmodifiable(pairs);
    }

    @Test
    public void keyAndValueArraysOfUnequalLengthThrow() {
        try {
            e.a(new String[]{"k", "l"}, new Integer[]{1});
            fail("no exception");
        } catch (IllegalArgumentException expected) {
            assertEquals("Key and values array lengths not equal: 2 != 1", expected.getMessage());
        }
    }

    @Test
    public void theSetFactoriesDropDuplicatesAndAreUnmodifiable() {
        assertEquals(Collections.singleton("a"), e.a("a"));
        assertEquals(Collections.singleton("a"), e.a("a", "a"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), e.a("a", "b", "c"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), e.a("a", "b", "c", "a"));
        assertEquals(Collections.emptySet(), e.<String>a(new String[0]));
        Set<Integer> many = e.<Integer>a(new Integer[]{1, 2, 3, 4, 5, 1});
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5)), many);
        try {
            many.add(6);
            fail("modifiable");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void theProcessNameIsNullForPidZeroAndElseThisProcessCommandLine() throws Exception {
        assertNull(n.a());
        String self = new File("/proc/self").getCanonicalFile().getName();
        ShadowProcess.setPid(Integer.parseInt(self));
        String commandLine = new String(Files.readAllBytes(new File("/proc/" + self + "/cmdline").toPath())).trim();
        assertEquals(commandLine, n.a());
    }
}
