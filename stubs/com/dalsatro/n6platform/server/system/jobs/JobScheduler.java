// Stand-in for the n6platform host: keeps the scheduled jobs. It has no timers: the host runs the jobs
// on demand, every job whose enabled flag is true at that moment, once, and keeps each job's last result.
package com.dalsatro.n6platform.server.system.jobs;

import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.system.jobs.internal.JobFailure;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JobScheduler {
    private final List<ScheduledJob> jobs = new CopyOnWriteArrayList<>();
    private final Map<Job, JobResult> lastResults = new ConcurrentHashMap<>();

    public void scheduleAtFixedRate(Job job, long initialDelayMillis, DurationConfig period, String group,
                                    BooleanConfig enabled) {
        jobs.add(new ScheduledJob(job, initialDelayMillis, period, enabled));
    }

    /** Runs every job that is enabled now, once, and returns each one's result by job. */
    public Map<Job, JobResult> runJobs() throws InterruptedException {
        final Map<Job, JobResult> results = new LinkedHashMap<>();
        for (ScheduledJob scheduled : jobs) {
            if (scheduled.enabled().get()) {
                JobResult result;
                try {
                    result = scheduled.job().run();
                } catch (RuntimeException e) {
                    result = new JobFailure(e);
                }
                results.put(scheduled.job(), result);
            }
        }
        lastResults.putAll(results);
        return results;
    }

    /** The result of each job's last run. */
    public Map<Job, JobResult> getLastResults() {
        return lastResults;
    }

    private record ScheduledJob(Job job, long initialDelayMillis, DurationConfig period, BooleanConfig enabled) {
    }
}
