/*
 * Configures, launches and collects a set of device benchmarks through a service client, then
 * reports their results as one JSON object. Callers set numeric flags and test-source strings with
 * setIntParam and setStringParam, call initialize to build the benchmark list from those values,
 * then call runStage to hand one stage's benchmarks to the service client. The runner registers
 * itself as the service's result listener. Each success or failure callback is matched by id
 * against the pending batch. When the batch empties, or the service reports that all benchmarks
 * finished, finishRun sends the report, stops the service and notifies the completion listener.
 * Parameters must be set before initialize, because the list reflects their values only at that
 * moment.
 */
package com.ss.deviceperformance.benchmark;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.ss.deviceperformance.Benchmark;
import com.ss.deviceperformance.BenchmarkResult;
import com.ss.deviceperformance.BenchmarkServiceClient;
import com.ss.deviceperformance.ResultListener;

import com.ss.deviceperformance.report.ReportCallback;
import com.ss.deviceperformance.report.ReportSender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenchmarkRunner  implements ResultListener {
    public BenchmarkServiceClient serviceClient;
    public ReportSender reportSender;

    /**
     * Set only when serviceClient.run accepts a batch; once true, every later runStage call logs
     * and returns without dispatching anything.
     */
    public boolean started = false;
    /**
     * Set in recordResult when the pending batch empties; the onAllBenchmarksFinished path
     * finishes the run without touching this flag.
     */
    public boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    /**
     * Full list built by buildBenchmarkList; entries are removed as matching results arrive.
     */
    public List<Benchmark> benchmarks = new ArrayList<>();
    /**
     * The batch most recently accepted by the service; it shrinks by one entry per matched result,
     * and reaching empty ends the run.
     */
    public List<Benchmark> pendingBenchmarks = new ArrayList<>();
    /**
     * Results accumulated across callbacks and passed whole to reportResults.
     */
    public List<BenchmarkResult> results = new ArrayList<>();

    @Override
    public void onAllBenchmarksFinished() {
         // Reports whatever results have been collected so far, even if some pending benchmarks
         // never produced one.
         finishRun(results);
    }

    /**
     * Read once in the constructor, so assigning it later does not change the reporter of runners
     * that already exist.
     */
    public static ReportCallback defaultReporter;
    public ReportSender getReportSender() {
        if (reportSender == null) {
            return null;
        }
        return reportSender;
    }

    public void unbindService() {
        try {
            // Any exception from unbinding is swallowed, so this never throws.
            serviceClient.unbind();
        } catch (Exception e) {
            // ignore
        }
    }

    // input
    public int boardInfoTest = 0;
    /**
     * Each test flag enables its benchmark in buildBenchmarkList when greater than zero; zero or
     * negative leaves it out.
     */
    public int hdrInfoTest = 0;
    public int glTest = 0;
    public int avcDecodeTest = 0;
    public int hevcDecodeTest = 0;
    public int avcEncodeTest = 0;
    public int hevcEncodeTest = 0;
    /**
     * Zero means every resolution with a test source; otherwise one of 240, 360, 480, 540, 720,
     * 1080, 2000 or 4000 is expected.
     */
    public int resolution = 0;
    public int mode = 0;


    /**
     * Copied into every benchmark that buildBenchmarkList creates.
     */
    public String baseUrl = "";
    /**
     * Eight slots in the same order as the resolutions 240 through 4000; a slot left as the empty
     * string has no source, and its decode benchmark is skipped.
     */
    public String[] avcTestSources = {
            "", "", "", "", "", "", "", "",
    };
    public String[] hevcTestSources = {
            "", "", "", "", "", "", "", "",
    };

    /**
     * Maps codes 1 to 7 onto the seven test flags, 100 onto resolution and 300 onto mode; any
     * other code is silently ignored.
     */
    public void setIntParam(int param, int value) {
        switch (param) {
            case 1: {
                this.boardInfoTest = value;
                break;
            }
            case 2: {
                this.hdrInfoTest = value;
                break;
            }
            case 3: {
                this.glTest = value;
                break;
            }
            case 4: {
                this.avcDecodeTest = value;
                break;
            }
            case 5: {
                this.hevcDecodeTest = value;
                break;
            }
            case 6: {
                this.avcEncodeTest = value;
                break;
            }
            case 7: {
                this.hevcEncodeTest = value;
                break;
            }
            case 100: {
                this.resolution = value;
                break;
            }
            case 300: {
                this.mode = value;
                break;
            }
        }
    }

    /**
     * Codes 201 to 208 fill avc slots 0 to 7 and 221 to 228 fill hevc slots 0 to 7; for example
     * 203 sets avcTestSources[2], the 480 slot. Unknown codes are ignored.
     */
    public void setStringParam(int param, String value) {
        switch (param) {
            case 200: { // base_url
                this.baseUrl = value;
                break;
            }
            case 201: {
                this.avcTestSources[0] = value;
                break;
            }
            case 202: {
                this.avcTestSources[1] = value;
                break;
            }
            case 203: {
                this.avcTestSources[2] = value;
                break;
            }
            case 204: {
                this.avcTestSources[3] = value;
                break;
            }
            case 205: {
                this.avcTestSources[4] = value;
                break;
            }
            case 206: {
                this.avcTestSources[5] = value;
                break;
            }
            case 207: {
                this.avcTestSources[6] = value;
                break;
            }
            case 208: {
                this.avcTestSources[7] = value;
                break;
            }
            case 221: {
                this.hevcTestSources[0] = value;
                break;
            }
            case 222: {
                this.hevcTestSources[1] = value;
                break;
            }
            case 223: {
                this.hevcTestSources[2] = value;
                break;
            }
            case 224: {
                this.hevcTestSources[3] = value;
                break;
            }
            case 225: {
                this.hevcTestSources[4] = value;
                break;
            }
            case 226: {
                this.hevcTestSources[5] = value;
                break;
            }
            case 227: {
                this.hevcTestSources[6] = value;
                break;
            }
            case 228: {
                this.hevcTestSources[7] = value;
                break;
            }
        }
    }

    /**
     * Each call appends a fresh set of benchmarks to the list without clearing it.
     */
    public void initialize() {
        // prepare benchmark
        prepareBenchmarks();
    }

    private void prepareBenchmarks() {
        buildBenchmarkList();
    }

    /**
     * Returns a suffix with a leading space, so 720 gives the name "avcdec 720p"; an unrecognised
     * resolution gives "", leaving the bare name "avcdec".
     */
    private String getResolutionLabel(int resolution) {
        String label = "";
        switch (resolution) {
            case 240: {
                label = " 240p";
                break;
            }
            case 360: {
                label = " 360p";
                break;
            }
            case 480: {
                label = " 480p";
                break;
            }
            case 540: {
                label = " 540p";
                break;
            }
            case 720: {
                label = " 720p";
                break;
            }
            case 1080: {
                label = " 1080p";
                break;
            }
            case 2000: {
                label = " 2k";
                break;
            }
            case 4000: {
                label = " 4k";
                break;
            }
        }
        return label;
    }

    /**
     * Maps a resolution to its slot in the source arrays, for example 1080 to 5; any unrecognised
     * value falls back to slot 0, the 240 slot.
     */
    private int getResolutionIndex(int resolution) {
        int idx = 0;
        switch (resolution) {
            case 240: {
                idx = 0;
                break;
            }
            case 360: {
                idx = 1;
                break;
            }
            case 480: {
                idx = 2;
                break;
            }
            case 540: {
                idx = 3;
                break;
            }
            case 720: {
                idx = 4;
                break;
            }
            case 1080: {
                idx = 5;
                break;
            }
            case 2000: {
                idx = 6;
                break;
            }
            case 4000: {
                idx = 7;
                break;
            }
        }
        return idx;
    }

    private void buildBenchmarkList() {
        // integers[i] is the resolution for source slot i, in the same order that
        // getResolutionIndex uses.
        final int integers[] = {240, 360, 480, 540, 720, 1080, 2000, 4000};

        if (benchmarks != null) {
            if (boardInfoTest > 0) {
                Benchmark board = new Benchmark();
                board.name = "board info test";
                board.id = 1;
                // Every benchmark built here uses stage 1, so runStage(1) selects all of them and
                // any other stage value yields an empty batch.
                board.when = 1;
                board.times = 1;
                board.innerTimes = 1;
                board.baseurl = this.baseUrl;

                benchmarks.add(board);
            }

            if (hdrInfoTest > 0) {
                Benchmark when = new Benchmark();
                when.name = "hdr info test";
                when.id = 2;
                when.when = 1;
                when.times = 1;
                when.innerTimes = 1;
                when.baseurl = this.baseUrl;
                benchmarks.add(when);
            }

            if (glTest > 0) {
                Benchmark when = new Benchmark();
                when.name = "gl";
                when.id = 3;
                when.when = 1;
                when.times = 1;
                when.innerTimes = 1;
                when.baseurl = this.baseUrl;
                benchmarks.add(when);
            }

            if (avcDecodeTest > 0) {
                final int resolution = this.resolution;
                // Zero loops over all eight slots; with only avc slots 1 and 4 filled, this adds
                // "avcdec 360p" and "avcdec 720p", both with id 4.
                if (resolution == 0) {
                    /// all, loop 240 - 4K
                    for (int i = 0; i < 8; i++) {
                        if (!"".equals(this.avcTestSources[i])) {
                            Benchmark avcResolution = new Benchmark();
                            avcResolution.id = 4;
                            avcResolution.when = 1;
                            avcResolution.times = 1;
                            avcResolution.innerTimes = 1;
                            avcResolution.resolution = integers[i];
                            avcResolution.testsourceUrl = this.avcTestSources[i];
                            avcResolution.name = "avcdec" + getResolutionLabel(avcResolution.resolution);
                            avcResolution.baseurl = this.baseUrl;
                            benchmarks.add(avcResolution);
                        }
                    }
                } else {
                    // for single resolution: only generate single item Benchmark
                    Benchmark avcResolution = new Benchmark();
                    avcResolution.id = 4;
                    avcResolution.when = 1;
                    avcResolution.times = 1;
                    avcResolution.innerTimes = 1;
                    avcResolution.resolution = this.resolution;
                    // The source comes from the slot for the requested resolution. An unrecognised
                    // resolution reads slot 0 and gets no label. If that slot is empty, nothing is
                    // added.
                    avcResolution.testsourceUrl = this.avcTestSources[getResolutionIndex(resolution)];
                    avcResolution.name = "avcdec" + getResolutionLabel(avcResolution.resolution);
                    avcResolution.baseurl = this.baseUrl;
                    if (!"".equals(avcResolution.testsourceUrl)) {
                        benchmarks.add(avcResolution);
                    }
                }
            }

            if (hevcDecodeTest > 0) {
                // Unlike the avc branch, this reads the resolution field directly; the value is
                // the same.
                if (resolution == 0) {
                    /// all, loop 240 - 4K
                    for (int i = 0; i < 8; i++) {
                        if (!"".equals(this.hevcTestSources[i])) {
                            Benchmark hevcResolution = new Benchmark();
                            hevcResolution.id = 5;
                            hevcResolution.when = 1;
                            hevcResolution.times = 1;
                            hevcResolution.innerTimes = 1;
                            hevcResolution.resolution = integers[i];
                            hevcResolution.testsourceUrl = this.hevcTestSources[i];
                            hevcResolution.name = "hevcdec" + getResolutionLabel(hevcResolution.resolution);
                            hevcResolution.baseurl = this.baseUrl;
                            benchmarks.add(hevcResolution);
                        }
                    }
                } else {
                    // for single resolution: only generate single item Benchmark
                    Benchmark hevcResolution = new Benchmark();
                    hevcResolution.id = 5;
                    hevcResolution.when = 1;
                    hevcResolution.times = 1;
                    hevcResolution.innerTimes = 1;
                    hevcResolution.resolution = this.resolution;
                    hevcResolution.testsourceUrl = this.hevcTestSources[getResolutionIndex(resolution)];
                    hevcResolution.name = "hevcdec" + getResolutionLabel(hevcResolution.resolution);
                    hevcResolution.baseurl = this.baseUrl;
                    if (!"".equals(hevcResolution.testsourceUrl)) {
                        benchmarks.add(hevcResolution);
                    }
                }
            }

            // Encode benchmarks need no test source and get the resolution field as-is, including
            // 0 when every resolution was requested.
            if (avcEncodeTest > 0) {
                Benchmark avcEncode = new Benchmark();
                avcEncode.name = "avc encode test";
                avcEncode.id = 6;
                avcEncode.when = 1;
                avcEncode.times = 1;
                avcEncode.innerTimes = 1;
                avcEncode.resolution = this.resolution;
                avcEncode.baseurl = this.baseUrl;
                benchmarks.add(avcEncode);
            }

            if (hevcEncodeTest > 0) {
                Benchmark hevcEncode = new Benchmark();
                hevcEncode.name = "hevc encode test";
                hevcEncode.id = 7;
                hevcEncode.when = 1;
                hevcEncode.times = 1;
                hevcEncode.innerTimes = 1;
                hevcEncode.resolution = this.resolution;
                hevcEncode.baseurl = this.baseUrl;
                benchmarks.add(hevcEncode);
            }
        }
    }

    public void runStage(int when) {
        startStage(when);
    }

    /**
     * Sends the report before stopping the service and notifying the listener, so the listener
     * runs after the results have gone out.
     */
    private void finishRun(List<BenchmarkResult> resultList) {
        reportResults(resultList);

        serviceClient.stop();

        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }

    @Override
    public void onBenchmarkFailure(Benchmark benchmark, BenchmarkResult result) {
        // Failures are recorded like successes; the result's code is what marks them as failed in
        // the report.
        recordResult(result);
    }

    @Override
    public void onBenchmarkSuccess(Benchmark benchmark, BenchmarkResult result) {
        recordResult(result);
    }

    /**
     * Builds a new list, so the input list is never modified.
     */
    private List<Benchmark> filterByWhen(List<Benchmark> items, int when) {
        List<Benchmark> result = new ArrayList<>();
        for (Benchmark benchmark : items) {
            if (benchmark.when == when) {
                result.add(benchmark);
            }
        }
        return result;
    }

    private void startStage(int when) {
        // The local list shadows the field; filterByWhen never returns null, so the log's "no
        // task" branch is not taken.
        List<Benchmark> benchmarks = filterByWhen(this.benchmarks, when);
        Log.d("benchmark",
                "startBenchmarkTest called from " + when + " with run benchmark " + (benchmarks == null ? " no task " : benchmarks.size()));

        // The guard sits after the log, so repeated calls still log but never dispatch a second
        // batch.
        if (started) {
            return;
        }
        // An empty batch is still passed to the service.
        dispatchBenchmarks(benchmarks);
    }

    private void dispatchBenchmarks(List<Benchmark> benchmarks) {
        try {
            // A false return or a RemoteException leaves started false and the pending batch
            // unchanged, so a later runStage call can try again.
            if (serviceClient.run(benchmarks)) {
                started = true;
                // The accepted batch replaces the pending list rather than adding to it.
                pendingBenchmarks.clear();
                pendingBenchmarks.addAll(benchmarks);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public CompletionListener completionListener = null;

    /**
     * Matches by id alone, and all avc decode entries share id 4 and all hevc decode entries share
     * id 5. A result therefore removes the first pending entry with its id, whatever the
     * resolution. A null or unmatched result is not stored, but the emptiness check below still
     * runs.
     */
    private void recordResult(BenchmarkResult result) {
        for (Iterator<Benchmark> it = pendingBenchmarks.listIterator(); it.hasNext(); ) {
            Benchmark item = it.next();
            if (item != null && result != null && result.benchmark != null && item.id == result.benchmark.id) {
                results.add(result);
                it.remove();
                // Also drops the matched benchmark from the full list.
                benchmarks.remove(item);
                break;
            }
        }

        // This also finishes the run if a callback arrives while the pending list is already
        // empty, for example before any batch was accepted.
        if (pendingBenchmarks.isEmpty()) {
            finished = true;
            finishRun(results);
        }
    }

    private void reportResults(List<BenchmarkResult> resultList) {
        // Iterates over a copy of the list passed in.
        List<BenchmarkResult> results = new ArrayList<>(resultList);

        // Results are keyed by benchmark name, so a later result with the same name replaces an
        // earlier one.
        JSONObject JsonResults = new JSONObject();

        for (BenchmarkResult result : results) {
            JSONObject JsonResult = new JSONObject();
            try {
                final Benchmark benchmark = result.benchmark;

                long[] usTimes = result.consumeTime;
                // The timing array is written only when it is non-null and non-empty.
                if (usTimes != null && usTimes.length > 0) {
                    JSONArray usTimesArray = new JSONArray();
                    for (int i = 0; i < usTimes.length; ++i) {
                        usTimesArray.put(usTimes[i]);
                    }
                    JsonResult.put("consumeTime", usTimesArray);
                }
                Map<String, Object> infoMap = result.infoMap;
                if (infoMap != null && infoMap.size() > 0) {
                    JSONObject InfoMapResult = new JSONObject();
                    for (Map.Entry<String, Object> entry : infoMap.entrySet()) {
                        InfoMapResult.put(entry.getKey(), entry.getValue());
                    }
                    JsonResult.put("info", InfoMapResult);
                }

                JsonResult.put("code", result.code);
                // A code above zero counts as a failure and adds the message; zero or negative
                // codes carry no failedReason.
                if (result.code > 0) {
                    JsonResult.put("failedReason", result.message);
                }
                JsonResult.put("when", benchmark.when);
                JsonResult.put("id", benchmark.id);
                JsonResult.put("times", benchmark.times);
                JsonResult.put("resolution", benchmark.resolution);

                JsonResults.put(benchmark.name, JsonResult);
            } catch (JSONException e) {
                // A JSONException skips only this result; the others are still reported.
                e.printStackTrace();
            }
        }

        // Sent even when there are no results, as an empty object.
        reportSender.send(JsonResults);
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public BenchmarkRunner(Context context) {
        finished = false;

        serviceClient = new BenchmarkServiceClient(context);
        // The runner becomes the service's listener, so every success, failure and finish callback
        // comes back into this object.
        serviceClient.setResultListener(this);

        ReportCallback reporter = defaultReporter;
        // Falls back to a reporter that discards everything when no default reporter has been set.
        reportSender = new ReportSender(reporter == null ? new NoOpReporter() : reporter);
    }

    /**
     * Accepts reports and drops them; its private constructor limits creation to this class.
     */
    public static final class NoOpReporter implements ReportCallback {
        private NoOpReporter() {
        }

        @Override
        public void report(String key, JSONObject json) {
            // no-op
        }
    }
}
