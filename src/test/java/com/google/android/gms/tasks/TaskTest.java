/*
 * Checks TaskImpl's completion rules: listeners added before or after completion run once, inline
 * ones through their executor and plain ones later on the main looper. A second completion throws
 * from setResult or setException and returns false from the trying forms, and the first value
 * stays in the private result or exception field.
 */
package com.google.android.gms.tasks;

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

/** TaskImpl, the task that is completed once and then runs its queued listeners. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Runs each command at once on the calling thread and logs "executor" first, so calls shows
     * both that a listener went through an executor and when it ran.
     */
    private final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            calls.add("executor");
            command.run();
        }
    };

    private OnCompleteListener<String> listener(final String name) {
        return new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                calls.add(name);
            }
        };
    }

    @Test
    public void completionRunsTheListenersAddedBeforeAndAfterOnTheirExecutorOnce() {
        TaskImpl<String> task = new TaskImpl<>();
        task.addOnCompleteListener(executor, listener("before"));
        // With no executor the listener is posted to the main looper, so it stays out of calls
        // until the looper is idled.
        task.addOnCompleteListener(listener("main thread"));
        assertEquals(0, calls.size());
        task.setResult("result");
        // Added after completion, this listener runs at once, right after "before".
        task.addOnCompleteListener(executor, listener("after"));
        assertEquals(Arrays.asList("executor", "before", "executor", "after"), calls);
        // Draining the main looper now runs the posted main-thread listener, last.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("executor", "before", "executor", "after", "main thread"), calls);
    }

    @Test
    public void aSecondCompletionThrowsAndTheTryingOnesReturnFalse() throws Exception {
        TaskImpl<String> task = new TaskImpl<>();
        task.setException(new IllegalStateException("first"));
        try {
            task.setResult("second");
            fail("no exception");
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
        assertFalse(task.trySetResult("third"));
        assertFalse(task.trySetException(new RuntimeException("fourth")));
        // Reads the private field by name, so renaming it in TaskImpl breaks this test.
        Field exception = TaskImpl.class.getDeclaredField("exception");
        exception.setAccessible(true);
        assertEquals("first", ((Exception) exception.get(task)).getMessage());
    }

    @Test
    public void theTryingCompletionWinsOnceAndKeepsItsResult() throws Exception {
        TaskImpl<String> task = new TaskImpl<>();
        task.addOnCompleteListener(executor, listener("listener"));
        // The first trying completion returns true and runs the queued listener once; the second
        // returns false and leaves "first".
        assertTrue(task.trySetResult("first"));
        assertFalse(task.trySetResult("second"));
        Field result = TaskImpl.class.getDeclaredField("result");
        result.setAccessible(true);
        assertEquals("first", result.get(task));
        assertEquals(Arrays.asList("executor", "listener"), calls);
        try {
            // The null check comes before the completion check: the task is already complete, yet
            // a null exception gives NullPointerException rather than IllegalStateException.
            task.setException(null);
            fail("no exception");
        } catch (NullPointerException expected) {
            assertEquals("Exception must not be null", expected.getMessage());
        }
    }
}
