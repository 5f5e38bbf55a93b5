package com.brirolor.board.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The board thread: LED and power switches are queued here and run one after another, in order,
 * after the caller has returned.
 */
public class BoardGlobalThreadManager {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static class Holder {
        private static final BoardGlobalThreadManager INSTANCE = new BoardGlobalThreadManager();
    }

    public static BoardGlobalThreadManager getInstance() {
        return Holder.INSTANCE;
    }

    private BoardGlobalThreadManager() {
    }

    public void addRun(Runnable runnable) {
        executor.execute(runnable);
    }
}
