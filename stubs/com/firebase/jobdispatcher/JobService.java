// Stand-in for the job dispatcher library (not served): a job service run by the platform's
// JobScheduler; the job's tag is the "tag" extra of the scheduled job.
package com.firebase.jobdispatcher;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class JobService extends android.app.job.JobService {
    private final Map<JobParameters, android.app.job.JobParameters> running = new ConcurrentHashMap<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    private JobParameters wrap(final android.app.job.JobParameters params) {
        for (Map.Entry<JobParameters, android.app.job.JobParameters> entry : running.entrySet()) {
            if (entry.getValue() == params) {
                return entry.getKey();
            }
        }
        JobParameters job = new JobParameters() {
            @Override
            public String getTag() {
                // A job scheduled without a "tag" extra gets a null tag here, while the library's
                // job validator refuses any job whose tag is null.
                return params.getExtras().getString("tag");
            }

            @Override
            public Bundle getExtras() {
                return new Bundle(params.getExtras());
            }
        };
        running.put(job, params);
        return job;
    }

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(wrap(params));
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        JobParameters job = wrap(params);
        running.remove(job);
        return onStopJob(job);
    }

    public void jobFinished(JobParameters job, boolean needsReschedule) {
        android.app.job.JobParameters params = job == null ? null : running.remove(job);
        if (params != null) {
            jobFinished(params, needsReschedule);
        }
    }
}
