package com.google.android.gms.d;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** j, the task that is completed once and then runs its queued listeners. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private final List<String> calls = new ArrayList<>();
    private final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            calls.add("executor");
            command.run();
        }
    };

    private a_2<String> listener(final String name) {
        return new a_2<String>() {
            @Override
            public void a(b_2<String> task) {
                calls.add(name);
            }
        };
    }

    @Test
    public void completionRunsTheListenersAddedBeforeAndAfterOnTheirExecutorOnce() {
        j<String> task = new j<>();
        task.a(executor, listener("before"));
        task.a(listener("main thread"));
        assertEquals(0, calls.size());
        task.a("result");
        task.a(executor, listener("after"));
        assertEquals(Arrays.asList("executor", "before", "executor", "after"), calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("executor", "before", "executor", "after", "main thread"), calls);
    }

    @Test
    public void aSecondCompletionThrowsAndTheTryingOnesReturnFalse() throws Exception {
        j<String> task = new j<>();
        task.a(new IllegalStateException("first"));
        try {
            task.a("second");
            fail("no exception");
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
        assertFalse(task.b("third"));
        assertFalse(task.b(new RuntimeException("fourth")));
        Field exception = j.class.getDeclaredField("e");
        exception.setAccessible(true);
        assertEquals("first", ((Exception) exception.get(task)).getMessage());
    }

    @Test
    public void theTryingCompletionWinsOnceAndKeepsItsResult() throws Exception {
        j<String> task = new j<>();
        task.a(executor, listener("listener"));
        assertTrue(task.b("first"));
        assertFalse(task.b("second"));
        Field result = j.class.getDeclaredField("d_3");
        result.setAccessible(true);
        assertEquals("first", result.get(task));
        assertEquals(Arrays.asList("executor", "listener"), calls);
        try {
            task.a((Exception) null);
            fail("no exception");
        } catch (NullPointerException expected) {
            assertEquals("Exception must not be null", expected.getMessage());
        }
    }
}
