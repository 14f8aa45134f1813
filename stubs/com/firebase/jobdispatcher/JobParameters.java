// Stand-in for the job dispatcher library (not served): one run of a job, named by its tag.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
