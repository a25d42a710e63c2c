/*
 * Lazily created singleton that hands out one shared cached thread pool and one single-thread
 * scheduled executor, each built once and then reused on every request.
 */
package com.vellenor.teacher.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadManager {
    private static ThreadManager instance;
    private ExecutorService cachedThreadPool;//可缓存的线程池
    private ScheduledExecutorService singleThreadPoll;

    private ThreadManager() {
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * Returns the same pool on each call; a new one is created only while the field is null.
     */
    public ExecutorService getNewCachedThreadPool() {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }

    public ScheduledExecutorService getSingleThreadScheduledExecutor() {
        if (singleThreadPoll == null) {
            singleThreadPoll = Executors.newSingleThreadScheduledExecutor();
        }
        return singleThreadPoll;
    }
}
