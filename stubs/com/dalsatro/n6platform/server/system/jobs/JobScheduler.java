// Stand-in for the n6platform host: keeps the scheduled jobs. It has no timers: the host runs the jobs
// on demand and keeps each job's last result.
package com.dalsatro.n6platform.server.system.jobs;

import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.system.jobs.internal.JobFailure;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JobScheduler {
    private final List<ScheduledJob> jobs = new CopyOnWriteArrayList<>();

    public void scheduleAtFixedRate(Job job, long initialDelayMillis, DurationConfig period, String group,
                                    BooleanConfig enabled) {
        jobs.add(new ScheduledJob(job, initialDelayMillis, period, enabled));
    }

    public List<ScheduledJob> getJobs() {
        return jobs;
    }

    /** Runs, once, every job that is enabled now, and returns each one's result by job. */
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
                scheduled.lastResult = result;
                results.put(scheduled.job(), result);
            }
        }
        return results;
    }

    /** A job with its schedule and the result of its last run. */
    public static final class ScheduledJob {
        private final Job job;
        private final long initialDelayMillis;
        private final DurationConfig period;
        private final BooleanConfig enabled;
        private volatile JobResult lastResult;

        ScheduledJob(Job job, long initialDelayMillis, DurationConfig period, BooleanConfig enabled) {
            this.job = job;
            this.initialDelayMillis = initialDelayMillis;
            this.period = period;
            this.enabled = enabled;
        }

        public Job job() {
            return job;
        }

        public long initialDelayMillis() {
            return initialDelayMillis;
        }

        public DurationConfig period() {
            return period;
        }

        public BooleanConfig enabled() {
            return enabled;
        }

        public JobResult lastResult() {
            return lastResult;
        }
    }
}
