package com.lormetec.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The maker's background thread pool. */
public class ExecuteFactory {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
