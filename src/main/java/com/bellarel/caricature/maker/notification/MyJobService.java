/*
 * Scheduled job that only logs a message when it is started.
 */
package com.bellarel.caricature.maker.notification;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
  private static final String TAG = "MyJobService";
  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Log.d(TAG, "Performing long running task in scheduled job");
    // Returning false tells the dispatcher the work is already finished; the false from onStopJob
    // asks for no reschedule.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    return false;
  }
}
